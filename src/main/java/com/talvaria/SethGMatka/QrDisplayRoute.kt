/*
 * Builds the QR payment destination from route arguments. Link and order strings are URL-decoded
 * out of the back-stack entry and the amount is read as an integer, then all of these are combined
 * with the profile view model and bearer token given at construction to render QRDisplayScreen.
 */
package com.talvaria.SethGMatka

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.QRDisplayScreen
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

internal class QrDisplayRoute(
    private val navController: NavHostController,
    private val profileViewModel: ProfileViewModel,
    private val bearerToken: String
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val bhimLink = Uri.decode(backStackEntry.arguments?.getString("bhimLink") ?: "")
        val checkLink = Uri.decode(backStackEntry.arguments?.getString("checkLink") ?: "")
        val orderId = Uri.decode(backStackEntry.arguments?.getString("orderId") ?: "")
        // Falls back to 0 when the arguments bundle is null or lacks the key.
        val amount = backStackEntry.arguments?.getInt("amount") ?: 0
        // "none" stands for a missing link
        val paytmLink = Uri.decode(backStackEntry.arguments?.getString("paytmLink") ?: "").takeIf { it != "none" } ?: ""
        val gpayLink = Uri.decode(backStackEntry.arguments?.getString("gpayLink") ?: "").takeIf { it != "none" } ?: ""

        QRDisplayScreen(
            navController,
            bhimLink = bhimLink,
            orderId = orderId,
            amount = amount,
            checkLink = checkLink,
            profileViewModel = profileViewModel,
            bearerToken = bearerToken,
            paytmLink = paytmLink,
            gpayLink = gpayLink
        )
    }
}
