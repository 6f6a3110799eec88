/*
 * Wraps SignupScreen as a navigation destination: invoke passes only the NavHostController
 * captured at construction, and no route arguments or view model reach the screen.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.screens.SignupScreen

class SignupDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        SignupScreen(navController = navController)
    }
}
