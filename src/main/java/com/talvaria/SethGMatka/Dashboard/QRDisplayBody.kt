package com.talvaria.SethGMatka.Dashboard

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.talvaria.SethGMatka.viewModel.PaymentViewModel

@Composable
internal fun QRDisplayScreen7(
    padding: PaddingValues,
    darkBg: Color,
    qrBitmap: Bitmap,
    amount: Int,
    grayText: Color,
    context: Context,
    bhimLink: String,
    extraTag: String,
    extraText: String,
    showSuccessCard: MutableState<Boolean>,
    navController: NavController,
    bonusAmount: MutableState<Int>,
    showCancelDialog: MutableState<Boolean>,
    paymentViewModel: PaymentViewModel,
    yellow: Color,
    paytmLink: String,
    gpayLink: String
) {
}
