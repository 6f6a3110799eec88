/*
 * Shows a payment screen with a QR code for a UPI link and buttons that open UPI apps, while
 * polling for the payment result. QRDisplayScreen owns the state. It starts polling once through
 * PaymentViewModel and runs a five-minute countdown that stops polling and leaves the screen at
 * zero. When it sees a Success state it works out a bonus, plays a sound, refreshes the profile
 * and raises the success flag. The success, bonus and cancel-dialog values live in MutableState
 * holders that are passed to the body and the top bar, so every part reads and writes the same
 * values.
 */
package com.talvaria.SethGMatka.Dashboard

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.talvaria.SethGMatka.R
import com.talvaria.SethGMatka.viewModel.PaymentViewModel
import com.talvaria.SethGMatka.viewModel.ProfileViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import kotlinx.coroutines.delay

/**
 * Encodes the content as a QR bit matrix scaled to size by size with a one-module quiet zone, then
 * copies every cell into a pixel, black for set cells and white otherwise. The default 512 means
 * 262,144 setPixel calls. Nothing here catches an encoder exception, so it reaches the caller.
 */
fun generateQrBitmap(content: String, size: Int = 512): Bitmap {
    val matrix = MultiFormatWriter().encode(
        content, BarcodeFormat.QR_CODE, size, size,
        mapOf(EncodeHintType.MARGIN to 1)
    )
    // RGB_565 is enough because the image has only two opaque colours.
    val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
    for (x in 0 until size) for (y in 0 until size)
        bmp.setPixel(x, y, if (matrix[x, y]) Color.Black.toArgb() else Color.White.toArgb())
    return bmp
}

fun launchUpiApp(
    context: Context,
    link: String,
    packageName: String? = null   // "com.phonepe.app" / "com.google.android.apps.nbu.paisa.user" etc.
) {
    try {
        val uri    = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // With a package, the intent can resolve only to that app, so no chooser appears; if
        // starting it throws, for example because the app is absent, the code drops to the chooser
        // below.
        if (packageName != null) {
            // ✅ Targeted — only opens the specific app, no chooser shown
            intent.setPackage(packageName)
            try {
                context.startActivity(intent)
                return
            } catch (e: Exception) {
                // App not installed — fall through to chooser
                Log.w("UPI_LAUNCH", "$packageName not available, falling back to chooser")
                // The package must be cleared here, or the chooser would still be limited to the
                // app that just failed.
                intent.setPackage(null)
            }
        }

        // ✅ Generic — OS shows all UPI apps (link itself is UPI compliant)
        context.startActivity(Intent.createChooser(intent, "Pay using"))

    } catch (e: Exception) {
        // Reached when the chooser itself cannot be started; the user sees a short toast and the
        // screen stays as it is.
        Log.e("UPI_LAUNCH", "Failed to launch UPI app: ${e.message}")
        Toast.makeText(context, "No UPI app found to handle this payment", Toast.LENGTH_SHORT).show()
    }
}

@Composable
private fun UpiAppButton(label: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The caller's modifier comes first and the fixed 52 dp height is added to it, so callers set
    // width but not height.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(52.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.White, contentColor = Color(0xFF222222)),
        border = BorderStroke(1.dp, Color(0xFFE0E0E0))
    ) {
        Text(label, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

fun playSuccessSound(context: Context) {
    try {
        val mediaPlayer = MediaPlayer.create(context, R.raw.payment_success) // file inside res/raw/
        // The player is released only when playback ends.
        mediaPlayer.setOnCompletionListener { it.release() }
        mediaPlayer.start()
    } catch (e: Exception) {
        Log.e("SOUND", "Failed to play sound: ${e.message}")
    }
}

@Composable
fun QRDisplayScreen(
    navController: NavController,
    bhimLink: String,
    checkLink: String,
    orderId: String,
    amount: Int,
    profileViewModel: ProfileViewModel,
    bearerToken: String,
    extraText: String = "",
    extraTag: String = "",
    paytmLink: String = "",
    gpayLink: String = ""
) {
    // viewModel() returns the instance held by the current owner, so recomposition keeps the same
    // polling state.
    val paymentViewModel: PaymentViewModel = viewModel()
    val paymentState by paymentViewModel.state.collectAsState()
    val context = LocalContext.current

    // These are kept as MutableState objects and then delegated, because QRDisplayBody and the top
    // bar receive the holders themselves and change the same values.
    val cancelDialogState = remember { mutableStateOf(false) }
    val successCardState = remember { mutableStateOf(false) }
    val bonusAmountState = remember { mutableStateOf(0) }
    var showCancelDialog by cancelDialogState
    var showSuccessCard by successCardState
    var bonusAmount by bonusAmountState

    val darkBg = Color(0xFF222222)
    val yellow = Color(0xFFFFE500)
    val grayText = Color(0xFF9E9E9E)

    // Keyed on the link, so the costly 512-pixel render runs again only when the link changes.
    val qrBitmap = remember(bhimLink) { generateQrBitmap(bhimLink) }

    // Back does not leave the screen; it opens the cancel dialog.
    BackHandler {
        showCancelDialog = true
    }
    // 5 * 60 = 300 seconds. It is remembered, so recomposition does not reset the countdown.
    var timeLeft by remember { mutableStateOf(5 * 60) }
    // The loop runs while the screen is shown and stops for good once the payment succeeds (the
    // key change cancels it). When it reaches zero, polling stops before the screen closes.
    LaunchedEffect(showSuccessCard) {
        if (showSuccessCard) return@LaunchedEffect
        while (timeLeft > 0) {
            delay(1000)
            timeLeft--
        }
        paymentViewModel.cancelPolling()
        navController.navigateUp()
        Toast.makeText(context, "Payment session expired", Toast.LENGTH_SHORT).show()
    }
    // The Unit key starts polling only once per entry into composition.
    LaunchedEffect(Unit) {
        // The profile is read once, so a profile that has not loaded yet leads to customer number
        // 0.
        val customerId =
            (profileViewModel.profileState.value as? ProfileViewModel.ProfileState.Success)
                ?.data?.data?.customer_id

        // "CX000123" becomes "000123", then "123", then 123. A missing id or a non-numeric rest
        // gives 0.
        val customerNumber = customerId?.replace("CX", "")
            ?.trimStart('0')
            ?.toIntOrNull() ?: 0

        paymentViewModel.startPolling(
            checkLink,
            bearerToken,
            orderId,
            amount,
            customerNumber
        )
    }

    // Runs again for every new payment state.
    LaunchedEffect(paymentState) {
        Log.d("QR_SCREEN", "state changed → $paymentState")
        if (paymentState is PaymentViewModel.PaymentState.Success) {
            // ✅ calculate bonus
            bonusAmount = if (amount >= 500) (amount * 0.05).toInt() else 0

            playSuccessSound(context)
            profileViewModel.fetchProfile(bearerToken)
            // This also restarts the countdown effect, which returns at once, so the timer stops
            // for good.
            showSuccessCard = true
        }
    }

    // For 185 seconds left, the top bar gets 3 minutes and 5 seconds.
    val minutes = timeLeft / 60
    val seconds = timeLeft % 60

    Scaffold(
        containerColor = Color.White,
        topBar = { QRDisplayTopBar(darkBg, yellow, amount, minutes, seconds, cancelDialogState)() },
        bottomBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(darkBg)
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The error message replaces the spinner. The explicit cast below is needed
                // because a delegated local cannot be smart-cast.
                if (paymentState is PaymentViewModel.PaymentState.Error) {
                    Text(
                        text = (paymentState as PaymentViewModel.PaymentState.Error).message,
                        color = Color.Red,
                        fontSize = 13.sp
                    )
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = yellow,
                            strokeWidth = 2.dp
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Text("Waiting for payment...", color = Color.White, fontSize = 14.sp)
                    }
                }
                // Opens the same dialog as the back button.
                Text(
                    "Cancel",
                    color = Color.Red,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickable { showCancelDialog = true }
                )
            }
        },
        content = { QRDisplayBody(it, darkBg, qrBitmap, amount, grayText, context, bhimLink, extraTag, extraText, successCardState, navController, bonusAmountState, cancelDialogState, paymentViewModel, yellow, paytmLink, gpayLink) }
    )
}

/** The body: the QR, the amount and a button per UPI link; the success card once paid; the cancel dialog. */
@Composable
internal fun QRDisplayBody(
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
    Column(
        Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // After payment the success content replaces the QR view; its returned block is invoked
        // with this column's scope, and the early return skips the QR and the buttons.
        if (showSuccessCard.value) {
            QRDisplaySuccessContent(amount, navController, bonusAmount, showSuccessCard)(this)
            return@Column
        }
        Image(qrBitmap.asImageBitmap(), "Payment QR", Modifier.size(240.dp))
        Spacer(Modifier.height(12.dp))
        Text("₹$amount", color = darkBg, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        if (extraText.isNotEmpty()) Text("$extraTag $extraText", color = grayText, fontSize = 13.sp)
        Text("Scan the QR or pay with an app", color = grayText, fontSize = 13.sp)
        Spacer(Modifier.height(16.dp))
        // Each entry holds a label, a link and an app package. Empty links are skipped, so only
        // the links that were given get a button. The first link is also what the QR encodes.
        listOf(
            Triple("BHIM UPI", bhimLink, "in.org.npci.upiapp"),
            Triple("Paytm", paytmLink, "net.one97.paytm"),
            Triple("Google Pay", gpayLink, "com.google.android.apps.nbu.paisa.user")
        ).forEach { (label, link, app) ->
            if (link.isNotEmpty()) {
                // Passing the package makes launchUpiApp try that app first and use the chooser
                // only if it fails.
                UpiAppButton(label, Modifier.fillMaxWidth()) { launchUpiApp(context, link, app) }
                Spacer(Modifier.height(10.dp))
            }
        }
    }
    // Drawn outside the Column, so the dialog can cover both the QR view and the success card;
    // dismissing it only clears the flag. The confirm and dismiss helpers are called and the
    // values they return are invoked at once.
    if (showCancelDialog.value) {
        AlertDialog(
            onDismissRequest = { showCancelDialog.value = false },
            containerColor = darkBg,
            title = { Text("Cancel Payment?", color = yellow) },
            text = { Text("If you have already paid, keep waiting for the confirmation.", color = Color.White) },
            confirmButton = { CancelPaymentButton(paymentViewModel, context, navController, showCancelDialog)() },
            dismissButton = { ContinuePayingButton(yellow, showCancelDialog)() }
        )
    }
}
