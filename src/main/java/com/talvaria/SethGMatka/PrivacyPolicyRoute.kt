/*
 * Wraps the privacy policy destination: invoking it with a destination's animation scope and
 * back-stack entry renders PrivacyPolicyScreen, passing along the navigation controller supplied
 * at construction.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.PrivacyPolicyScreen

internal class PrivacyPolicyRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        PrivacyPolicyScreen(navController = navController)
    }
}
