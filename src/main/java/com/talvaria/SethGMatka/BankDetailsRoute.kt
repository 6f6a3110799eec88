/*
 * Adapts the bank-details destination for the navigation graph: each invoke, given the
 * destination's animation scope and back-stack entry, renders BankDetailsScreen driven by the
 * shared navigation controller.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.BankDetailsScreen

internal class BankDetailsRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        BankDetailsScreen(navController = navController)
    }
}
