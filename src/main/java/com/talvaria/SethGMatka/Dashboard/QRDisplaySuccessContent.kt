/*
 * Draws the card shown after a successful payment: a green check icon, a heading, the credited
 * amount, an optional bonus line and a button that leads home. The class is itself a composable
 * lambda that receives a ColumnScope, so a caller can pass an instance wherever that kind of
 * content is expected. The bonus line reads bonusAmount during composition, so it appears or
 * changes when that state changes. The amount is fixed for each instance. The button calls
 * navigateHome, which first hides the card through the shared showSuccessCard state and then
 * navigates.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

// Success card: green CheckCircle and the Go to Home button
internal class QRDisplaySuccessContent(
    private val amount: Int,
    private val navController: NavController,
    private val bonusAmount: MutableState<Int>,
    private val showSuccessCard: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = "Success",
                modifier = Modifier.size(80.dp),
                tint = Color(0xFF2ECC40)
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = "Payment Successful!",
                color = Color(0xFF222222),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = "₹$amount added to your wallet",
                color = Color(0xFF555555),
                fontSize = 15.sp
            )

            // Bonus dikhao agar hai
            if (bonusAmount.value > 0) {
                // A bonus of zero or below skips both this spacer and the bonus text, so the
                // amount line is followed directly by the 28 dp gap above the button.
                Spacer(Modifier.height(6.dp))
                Text(
                    text = "+ ₹${bonusAmount.value} bonus added!",
                    color = Color(0xFFFF9800),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            Spacer(Modifier.height(28.dp))

            Button(
                onClick = { navigateHome(navController, showSuccessCard) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF2ECC40)
                )
            ) {
                Text(
                    text = "Go to Home",
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
            }
        }
    }

}

/**
 * Sets showSuccessCard to false before navigating, so whatever owns that state stops drawing the
 * card, then moves to the "home" route.
 */
private fun navigateHome(navController: NavController, showSuccessCard: MutableState<Boolean>) {
    showSuccessCard.value = false
    navController.navigate("home") {
        // popUpTo(0) with inclusive true clears the whole back stack, including the start entry,
        // so pressing back from home does not return to the payment screens.
        popUpTo(0) { inclusive = true }
        // launchSingleTop stops a second home entry from being stacked when home is already on
        // top.
        launchSingleTop = true
    }
}
