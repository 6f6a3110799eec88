/*
 * Wraps the withdrawal destination so that a composable route can render WithdrawalMoneyScreen by
 * invoking it with its animation scope and back-stack entry, sharing the held navigation
 * controller.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.WithdrawalMoneyScreen

internal class WithdrawalMoneyRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        WithdrawalMoneyScreen(navController = navController)
    }
}
