/*
 * Renders the history destination after reading the stored auth token from private shared
 * preferences, then hands HistoryScreen a bearer header value and a back action that pops the
 * navigation stack.
 */
package com.talvaria.SethGMatka

import android.content.Context
import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.HistoryScreen

internal class HistoryRoute(
    private val context: Context,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val prefs = context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
        val rawToken = prefs.getString("auth_token", "") ?: ""
        // Logs only whether a token exists, never its value.
        Log.d("NAV", "History token present: ${rawToken.isNotEmpty()}")
        HistoryScreen(
            token = "Bearer $rawToken",
            onBack = { navController.popBackStack() }
        )
    }
}
