/*
 * Shows NotificationScreen as a navigation destination, giving it the stored NavHostController
 * and, as its viewModel argument, the ProfileViewModel passed in at construction; no route
 * arguments are read from the back-stack entry.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.Dashboard.NotificationScreen
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

class NotificationDestination(
    private val navController: NavHostController,
    private val profileViewModel: ProfileViewModel)
{
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        NotificationScreen(
            navController = navController,
            viewModel = profileViewModel
        )
    }
}
