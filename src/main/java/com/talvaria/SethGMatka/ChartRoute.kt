/*
 * Binds the chart destination to a navigation controller held from construction, so that calling
 * the instance inside a composable destination renders ChartScreen, which can then navigate
 * onward.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.ChartScreen

internal class ChartRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        ChartScreen(navController = navController)
    }
}
