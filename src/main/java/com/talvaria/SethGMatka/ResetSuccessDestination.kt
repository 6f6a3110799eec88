/*
 * Draws the reset-success screen as a navigation destination, capturing only a navigation
 * controller.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.auth.ResetSuccessScreen

class ResetSuccessDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The controller goes in as the screen's first positional argument.
        ResetSuccessScreen(navController)
    }
}
