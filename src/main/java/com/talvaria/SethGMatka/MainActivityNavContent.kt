package com.talvaria.SethGMatka

import android.content.Context
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.talvaria.SethGMatka.Dashboard.pageNavy
import com.talvaria.SethGMatka.viewModel.AuthViewModel
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

/**
 * Route strings here must match the ones passed to navigate exactly. An unregistered route makes
 * navigate throw IllegalArgumentException. bearerToken is used only by the QR screen, and token
 * only by transactions.
 */
@Composable
internal fun mainActivityNavigationContent(
    navController: NavHostController,
    activity: MainActivity,
    authViewModel: AuthViewModel,
    profileViewModel: ProfileViewModel,
    bearerToken: String,
    context: Context,
    token: String
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Every launch starts at splash. All four transitions are None, so screens swap instantly
        // both forward and on back.
        NavHost(
            navController = navController,
            startDestination = "splash",
            modifier = Modifier.fillMaxSize().background(pageNavy),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None }
        ) {
            composable("splash") { SplashDestination(navController, activity) }
            composable("login") { LoginDestination(navController) }
            composable("register") { RegisterDestination(navController) }
            composable("forgotpassword") { ForgotPasswordDestination(navController, authViewModel) }
            composable("verifypassword") { VerifyPasswordDestination(navController, authViewModel) }
            composable("resetpassword") { ResetPasswordDestination(navController, authViewModel) }
            composable("resetsuccess") { ResetSuccessDestination(navController) }

            composable("home") {
                HomeDestination(navController, profileViewModel)
            }
            composable("profile_screen") { ProfileDestination(navController, profileViewModel) }
            composable("add_money") { AddMoneyDestination(navController) }
            composable("withdrawal") { WithdrawalDestination(navController) }
            // All six segments must be filled and URL-encoded. A link containing '/' would add
            // segments and stop the route from matching. amount must parse as an Int, or the route
            // does not match.
            composable(
                route = "qr_display/{bhimLink}/{checkLink}/{orderId}/{amount}/{paytmLink}/{gpayLink}",
                arguments = listOf(
                    navArgument("bhimLink") { type = NavType.StringType },
                    navArgument("checkLink") { type = NavType.StringType },
                    navArgument("orderId") { type = NavType.StringType },
                    navArgument("amount") { type = NavType.IntType },
                    navArgument("paytmLink") { type = NavType.StringType },
                    navArgument("gpayLink") { type = NavType.StringType }
                )
            ) { backStackEntry ->
                QrDisplayDestination(
                    navController = navController,
                    profileViewModel = profileViewModel,
                    bearerToken = bearerToken,
                )
            }
            composable("bank_details") { BankDetailsDestination(navController) }
            composable("winning_history") { WinningHistoryDestination(navController) }
            composable("privacy_policy") { PrivacyPolicyDestination(navController) }
            // History is the only destination here that receives the Context.
            composable("history") { HistoryDestination(context, navController) }
            composable("chart") { ChartDestination(navController) }
            composable("result") { ResultDestination(navController) }
            composable("withdraw_history") {
                WithdrawHistoryDestination(navController)
            }

            composable("transactions") { TransactionsDestination(navController, token) }
            composable("how_to_play") { HowToPlayDestination(navController) }
            composable("game_rate") { GameRateDestination(navController) }
            composable("contact_us") { ContactUsDestination(navController) }
            composable("notification") {
                NotificationDestination(navController, profileViewModel)
            }
            // gameId and gameName have no navArgument entry, so Navigation treats both as strings.
            // Each must be a non-empty, encoded path segment.
            composable("delhi_bazar/{gameId}/{gameName}") {
                DelhiBazarDestination(navController, profileViewModel)
            }


        }
    }
}
