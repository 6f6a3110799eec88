/*
 * Navigation destination that renders ResultWebViewScreen, passing the held NavHostController
 * positionally as its first argument; neither the animation scope nor the back-stack entry is
 * read.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.Dashboard.ResultWebViewScreen

class ResultWebViewDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        ResultWebViewScreen(navController)
    }
}
