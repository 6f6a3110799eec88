/*
 * Navigation destination for transactions: the auth token is fixed when the destination is
 * constructed and is handed to TransactionScreen on every invocation, so a changed token needs a
 * new destination instance.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.Dashboard.TransactionScreen

class TransactionDestination(
    private val navController: NavHostController,
    private val token: String
) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        TransactionScreen(navController = navController, authToken = token)
    }
}
