/*
 * Hosts the Compose content: token state, session-event handling and the deactivated-account
 * dialog sit around mainActivityNavigationContent, which receives the token raw and as a Bearer
 * value.
 */
package com.talvaria.SethGMatka

import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.talvaria.SethGMatka.Model.SessionEvent
import com.talvaria.SethGMatka.Model.SessionManager
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.components.AccountDeactivatedDialog
import com.talvaria.SethGMatka.viewModel.AuthViewModel
import com.talvaria.SethGMatka.viewModel.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainActivity : ComponentActivity() {
    private val authViewModel: AuthViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()
    /**
     * Assigned inside setContent, so reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var navController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val nav = rememberNavController().also { navController = it }
            // The same file TokenManager uses, so its writes trigger this screen's listener.
            val prefs = remember { getSharedPreferences("auth_prefs", MODE_PRIVATE) }
            // The stored token, kept current: a login or logout in this run changes it at once.
            var token by remember { mutableStateOf(TokenManager.getToken(this).orEmpty()) }
            var deactivated by remember { mutableStateOf(false) }
            DisposableEffect(prefs) {
                // Fires for a change to any key in the file and re-reads auth_token; after a
                // removal it yields an empty token.
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, _ ->
                    token = p.getString("auth_token", null).orEmpty()
                }
                prefs.registerOnSharedPreferenceChangeListener(listener)
                // Unregistering on dispose stops the listener from outliving this composition.
                onDispose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
            }
            // A refused token or a deactivated account ends the session: token cleared, back to login.
            LaunchedEffect(Unit) {
                // Handling is moved to the main thread because it writes Compose state and
                // navigates, whatever thread emits.
                SessionManager.sessionEvent.collect { event -> withContext(Dispatchers.Main) {
                    if (event == SessionEvent.UserDeactivated) deactivated = true
                    // Only acts while a token is stored, so a repeated event after the clear does
                    // not navigate again, though a deactivation still shows the dialog.
                    if (TokenManager.getToken(this@MainActivity) != null) {
                        TokenManager.clearToken(this@MainActivity)
                        // popUpTo(0) inclusive empties the whole back stack, leaving login as the
                        // only entry.
                        nav.navigate("login") { popUpTo(0) { inclusive = true } }
                    }
                } }
            }
            mainActivityNavigationContent(
                navController = nav,
                activity = this,
                authViewModel = authViewModel,
                profileViewModel = profileViewModel,
                bearerToken = "Bearer $token",
                context = this,
                token = token
            )
            // Dismissing only hides the dialog; the logout has already happened.
            if (deactivated) {
                AccountDeactivatedDialog(
                    message = "Your account has been deactivated. Please contact support.",
                    onDismiss = { deactivated = false }
                )
            }
        }
    }
}
