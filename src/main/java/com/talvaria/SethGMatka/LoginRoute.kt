/*
 * Connects the login destination to the navigation graph: invoking it within a composable
 * destination renders LoginScreen with the held controller, which that screen uses to move onward.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.auth.LoginScreen

internal class LoginRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        LoginScreen(navController = navController)
    }
}
