/*
 * Draws the password-reset screen as a navigation destination, passing on the controller and the
 * auth view model captured at construction, so the screen works on whatever view model the builder
 * supplies.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.auth.ResetPassword
import com.talvaria.SethGMatka.viewModel.AuthViewModel

class ResetPasswordDestination(
    private val navController: NavHostController,
    private val authViewModel: AuthViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ResetPassword(navController = navController, authViewModel = authViewModel)
    }
}
