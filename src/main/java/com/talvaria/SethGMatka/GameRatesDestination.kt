/*
 * Renders GameRatesScreen as a navigation destination with the NavHostController held since
 * construction; the animation scope and back-stack entry arguments are not used.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.Dashboard.GameRatesScreen

class GameRatesDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        GameRatesScreen(navController = navController)
    }
}
