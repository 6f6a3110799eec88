/*
 * Navigation destination that displays WithdrawalHistoryScreen with the NavHostController given at
 * construction; the AnimatedContentScope and NavBackStackEntry parameters are accepted but not
 * used by this call.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.Dashboard.WithdrawalHistoryScreen

class WithdrawalHistoryDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        WithdrawalHistoryScreen(navController = navController)
    }
}
