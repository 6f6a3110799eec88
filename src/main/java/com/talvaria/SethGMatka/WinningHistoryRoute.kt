/*
 * Renders the winning-history destination: it fetches a token through TokenManager using the
 * current composition's context, then passes that token with the navigation controller to
 * WinningHistoryScreen.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Model.TokenManager
import com.d_shield_parent.presentation.auth.WinningHistoryScreen

internal class WinningHistoryRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val context = LocalContext.current
        // The token is fetched again on every recomposition of this destination.
        val token = TokenManager.getToken(context)
        WinningHistoryScreen(navController = navController,token)
    }
}
