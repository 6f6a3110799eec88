/*
 * Binds a navigation controller and profile view model at construction and draws the profile
 * screen with them each time this destination is composed.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.ProfileScreen
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

class ProfileDestination(
    private val navController: NavHostController,
    private val profileViewModel: ProfileViewModel
) {
    /**
     * The scope and back-stack entry parameters match the two values navigation-compose hands a
     * destination's content.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ProfileScreen(
            navController = navController,
            profileViewModel = profileViewModel
            )
    }
}
