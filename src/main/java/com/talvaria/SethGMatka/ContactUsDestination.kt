/*
 * Wraps the contact screen as a navigation destination: invoking it renders ContactUsScreen with
 * the held NavHostController, ignoring the animation scope and back-stack entry it receives.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.Dashboard.ContactUsScreen

class ContactUsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        ContactUsScreen(navController = navController)
    }
}
