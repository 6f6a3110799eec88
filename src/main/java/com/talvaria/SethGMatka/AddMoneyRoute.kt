/*
 * Wraps the add-money destination: invoking it with a composable destination's animation scope and
 * back-stack entry renders AddMoneyScreen with the held navigation controller.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.AddMoneyScreen

internal class AddMoneyRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        AddMoneyScreen(navController = navController)
    }
}
