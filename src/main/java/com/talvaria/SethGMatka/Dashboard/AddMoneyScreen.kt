package com.talvaria.SethGMatka.Dashboard

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Model.PaymentResult
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.viewModel.PaymentViewModel

val AMBlue = Color(0xFF1565C0)

@Composable
fun NoticePoint(icon: String, text: String, color: Color) {
    Row(Modifier.fillMaxWidth()) {
        Text(icon, fontSize = 15.sp)
        Spacer(Modifier.width(8.dp))
        Text(text, color = color, fontSize = 14.sp)
    }
}

/**
 * The QR screen's route, a missing Paytm or GPay link as "none". Each segment is encoded twice:
 * Navigation decodes the arguments once and QrDisplayRoute once more, so a link keeps its own escapes.
 */
internal fun qrDisplayRoute(r: PaymentResult, amount: Int): String =
    listOf(
        r.bhimLink, r.checkLink, r.orderId, amount.toString(),
        if (r.paytmLink.isNullOrEmpty()) "none" else r.paytmLink,
        if (r.gpayLink.isNullOrEmpty()) "none" else r.gpayLink
    ).joinToString("/", prefix = "qr_display/") { Uri.encode(Uri.encode(it)) }

@Composable
fun AddMoneyScreen(navController: NavController) {
    val context = LocalContext.current
    val vm: PaymentViewModel = viewModel()
    val state by vm.state.collectAsState()
    var amount by remember { mutableStateOf("") }
    var amountError by remember { mutableStateOf("") }
    val showPopup = remember { mutableStateOf(false) }
    var confirming by remember { mutableStateOf(false) }

    DisposableEffect(Unit) { ResetStateOnDispose(vm) }

    // Okay on the notice closes it and creates the order.
    LaunchedEffect(showPopup.value) {
        if (confirming && !showPopup.value) {
            confirming = false
            vm.createOrder(TokenManager.getToken(context).orEmpty(), amount.toInt())
        }
    }
    LaunchedEffect(state) {
        (state as? PaymentViewModel.PaymentState.OrderCreated)?.let {
            navController.navigate(qrDisplayRoute(it.result, amount.toInt()))
        }
    }

    Column(Modifier.fillMaxSize().background(pageNavy)) {
        Text(
            "Add Money", color = amber, fontFamily = InterFamily, fontWeight = FontWeight.Bold, fontSize = 18.sp,
            modifier = Modifier.fillMaxWidth().background(cardNavy).padding(16.dp)
        )
        Column(Modifier.padding(16.dp)) {
            OutlinedTextField(
                value = amount,
                onValueChange = { v -> if (v.all { it.isDigit() } && v.length <= 6) { amount = v; amountError = "" } },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Enter Amount") },
                prefix = { Text("₹ ") },
                isError = amountError.isNotEmpty(),
                supportingText = { if (amountError.isNotEmpty()) Text(amountError) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White, unfocusedTextColor = Color.White,
                    focusedBorderColor = brightCyan, focusedLabelColor = brightCyan
                )
            )
            (state as? PaymentViewModel.PaymentState.Error)?.let { Text(it.message, color = Color.Red, fontSize = 13.sp) }
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = {
                    if ((amount.toIntOrNull() ?: 0) <= 0) amountError = "Please enter a valid amount"
                    else { confirming = true; showPopup.value = true }
                },
                enabled = state !is PaymentViewModel.PaymentState.Loading,
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AMBlue)
            ) { Text("Proceed to Pay", fontWeight = FontWeight.Bold, fontSize = 16.sp) }
        }
    }

    if (showPopup.value) {
        Dialog(onDismissRequest = { confirming = false; showPopup.value = false }) {
            Card(shape = RoundedCornerShape(20.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
                AddMoneyCardContent(showPopup)(this)
            }
        }
    }
}
