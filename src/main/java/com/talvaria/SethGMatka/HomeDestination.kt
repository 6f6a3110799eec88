/*
 * Holds a navigation controller and profile view model fixed at construction and draws the home
 * screen with them each time this destination is composed.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.HomeScreen
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

class HomeDestination(
    private val navController: NavHostController,
    private val profileViewModel: ProfileViewModel
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // HomeScreen gets the same view model instance on every composition, so state kept in it
        // lasts as long as this destination object.
        HomeScreen(
            navController = navController,
            profileViewModel = profileViewModel,

        )
    }
}
