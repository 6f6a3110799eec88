/*
 * Maps each string route of the app to the screen object that draws it, inside one NavHost that
 * opens on the splash route. Each destination is built from the controller plus whatever shared
 * state it needs, then invoked with the composable scope and back stack entry. The two view models
 * are passed to several screens, so those screens share one instance each.
 */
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
 * Every parameter is only forwarded; nothing here reads or changes them, so their values are set
 * by the caller.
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
        // All four transition lambdas return None, so pushing or popping a route swaps screens
        // instantly with no animation.
        NavHost(
            navController = navController,
            startDestination = "splash",
            modifier = Modifier.fillMaxSize().background(pageNavy),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None }
        ) {
            // Each line builds a new destination object whenever that entry's content is composed
            // and calls it with this scope and the back stack entry, from which it can read its
            // own arguments.
            composable("splash") { SplashRoute(navController, activity)(this, it) }
            composable("login") { LoginRoute(navController)(this, it) }
            composable("register") { SignupDestination(navController)(this, it) }
            // Forgot, verify and reset password all receive the same AuthViewModel, so what one
            // step stores there stays available to the next.
            composable("forgotpassword") { ForgotPasswordDestination(navController, authViewModel)(this, it) }
            composable("verifypassword") { VerifyOtpDestination(navController, authViewModel)(this, it) }
            composable("resetpassword") { ResetPasswordDestination(navController, authViewModel)(this, it) }
            composable("resetsuccess") { ResetSuccessDestination(navController)(this, it) }

            composable("home") {
                HomeDestination(navController, profileViewModel)(this, it)
            }
            composable("profile_screen") { ProfileDestination(navController, profileViewModel)(this, it) }
            composable("add_money") { AddMoneyRoute(navController)(this, it) }
            composable("withdrawal") { WithdrawalMoneyRoute(navController)(this, it) }
            // Every placeholder is one path segment, so a link containing a slash must be encoded
            // before navigating. Amount is declared IntType, so "qr_display/a/b/ord1/500/c/d"
            // gives amount 500 as an Int. Only this route gets the bearer token.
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
                QrDisplayRoute(
                    navController = navController,
                    profileViewModel = profileViewModel,
                    bearerToken = bearerToken,
                )(this, backStackEntry)
            }
            composable("bank_details") { BankDetailsRoute(navController)(this, it) }
            composable("winning_history") { WinningHistoryRoute(navController)(this, it) }
            composable("privacy_policy") { PrivacyPolicyRoute(navController)(this, it) }
            // History is the only destination given the context.
            composable("history") { HistoryRoute(context, navController)(this, it) }
            composable("chart") { ChartRoute(navController)(this, it) }
            composable("result") { ResultWebViewDestination(navController)(this, it) }
            composable("withdraw_history") {
                WithdrawalHistoryDestination(navController)(this, it)
            }

            // The plain token goes only to this screen.
            composable("transactions") { TransactionDestination(navController, token)(this, it) }
            composable("how_to_play") { HowToPlayDestination(navController)(this, it) }
            composable("game_rate") { GameRatesDestination(navController)(this, it) }
            composable("contact_us") { ContactUsDestination(navController)(this, it) }
            composable("notification") {
                NotificationDestination(navController, profileViewModel)(this, it)
            }
            // With no arguments list, gameId and gameName are read as strings, so
            // "delhi_bazar/7/Morning" gives gameId "7" as text.
            composable("delhi_bazar/{gameId}/{gameName}") {
                DelhiBazarDestination(navController, profileViewModel)(this, it)
            }


        }
    }
}
