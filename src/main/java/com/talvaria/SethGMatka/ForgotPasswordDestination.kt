/*
 * Renders the ForgotPassword screen as a navigation destination, passing the NavHostController and
 * AuthViewModel given at construction; the animation scope and back-stack entry fit the
 * destination call shape but are not read.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.auth.ForgotPassword
import com.talvaria.SethGMatka.viewModel.AuthViewModel

class ForgotPasswordDestination(
    private val navController: NavHostController,
    private val authViewModel: AuthViewModel
) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        ForgotPassword(navController = navController, authViewModel = authViewModel)
    }
}
