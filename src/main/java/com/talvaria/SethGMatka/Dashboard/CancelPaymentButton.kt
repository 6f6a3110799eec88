/*
 * Renders a red button that abandons an in-progress payment. Clicking it closes the shared cancel
 * dialog, stops the view model's polling and shows a short toast. It then navigates to home with
 * the back stack cleared.
 */
package com.talvaria.SethGMatka.Dashboard

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.talvaria.SethGMatka.viewModel.PaymentViewModel

class CancelPaymentButton(
    private val viewModel: PaymentViewModel,
    private val context: Context,
    private val navController: NavController,
    private val showCancelDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The click lambda is remembered with the view model, context and controller as keys, so
        // recomposition reuses it until one of them changes.
        val onCancel = remember(viewModel, context, navController) {
            {
                showCancelDialog.value = false
                viewModel.cancelPolling()
                Toast.makeText(context, "Transaction cancelled", Toast.LENGTH_SHORT).show()
                navController.navigate("home") {
                    // Popping up to 0 inclusively removes every earlier destination, so Back
                    // cannot return to the payment screen. launchSingleTop stops a second home
                    // entry from being stacked.
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
        Button(
            onClick = onCancel,
            colors = ButtonDefaults.buttonColors(containerColor = Color.Red)
        ) {
            Text("Cancel Payment")
        }
    }
}
