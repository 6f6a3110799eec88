/*
 * Renders the splash destination with the navigation controller and the activity's application
 * context, which, unlike the activity itself, stays valid for the whole process rather than for
 * one activity instance.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class SplashRoute(
    private val navController: NavHostController,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        SplashScreen(
            navController = navController,
            context = activity.applicationContext
        )
    }
}
