/*
 * Turns a back-stack entry into a DelhiBazarScreen call: it reads the gameId and gameName route
 * arguments, gives each a default, and passes them on with the stored ProfileViewModel and
 * NavHostController.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.presentation.DelhiBazarScreen
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

class DelhiBazarDestination(
    private val navController: NavHostController,
    private val profileViewModel: ProfileViewModel)
{
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        // Missing or non-numeric game id falls back to 0
        val gameId = backStack.arguments?.getString("gameId")?.toIntOrNull() ?: 0
        // A missing gameName, or no argument bundle at all, falls back to the label Game.
        val gameName = backStack.arguments?.getString("gameName") ?: "Game"

        DelhiBazarScreen(navController = navController , gameId = gameId, gameName = gameName, profileViewModel = profileViewModel)
    }
}
