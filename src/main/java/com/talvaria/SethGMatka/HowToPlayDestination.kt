/*
 * Navigation destination that shows HowToPlayScreen, handing it the stored NavHostController; the
 * AnimatedContentScope and NavBackStackEntry parameters belong to the invoke signature only and go
 * unused.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.Dashboard.HowToPlayScreen

class HowToPlayDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        HowToPlayScreen(navController = navController)
    }
}
