/*
 * Runs a two-step phone login. Step 1 takes a 10-digit number and calls vm.sendOtp. Step 2 shows
 * six single-digit boxes and passes their joined text to vm.verifyOtp. A LaunchedEffect reacts to
 * vm.authState: OtpSent switches to step 2 and restarts the resend countdown, Success goes to
 * "home", and Error and Deactivated show a message; each handled state ends with vm.resetState().
 * While step 2 is shown, an SMS Retriever consent receiver is registered and extractOtp fills the
 * boxes from an approved message. Back returns step 2 to step 1, and in step 1 it finishes the
 * activity.
 */
package com.talvaria.SethGMatka.auth

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.talvaria.SethGMatka.R
import com.talvaria.SethGMatka.components.AccountDeactivatedDialog
import com.talvaria.SethGMatka.viewModel.AuthViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * LRed and LDkGold are internal, so other files in the module can use them; LGold is visible only
 * in this file.
 */
internal val LRed   = Color(0xFFCC0000)
private  val LGold   = Color(0xFFFFD700)
internal val LDkGold = Color(0xFFD4A800)

/**
 * Used both for the logo ring border and as the brush of the title text; the gradient starts and
 * ends on the same stop.
 */
private val goldBrush = Brush.linearGradient(
    listOf(Color(0xFF7D5700), Color(0xFFC5A059), Color(0xFFFCF6BA), Color(0xFFD4AF37), Color(0xFF7D5700))
)

/**
 * All screen state is held with remember, not rememberSaveable, so it lasts across recompositions
 * only; the AuthViewModel instance is the only part kept by the ViewModel store.
 */
@Composable
fun LoginScreen(navController: NavController) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so authState is
    // read from the same object on every recomposition.
    val vm: AuthViewModel = viewModel()
    val authState by vm.authState.collectAsState()
    val ctx    = LocalContext.current
    val scope  = rememberCoroutineScope()

    // mobile only ever holds digits and at most 10 of them, because the field's onValueChange
    // rejects any other edit; an empty mobileError means no error is shown.
    var mobile      by remember { mutableStateOf("") }
    var mobileError by remember { mutableStateOf("") }
    // Always six entries, each "" or one digit; index i pairs with otpFocusRequesters[i].
    // validateOtp, the length check on the SMS result and the focus moves for indices 0 to 5 all
    // depend on this size.
    val otpValues   = remember { mutableStateListOf("", "", "", "", "", "") }
    val otpFocusRequesters = remember { List(6) { FocusRequester() } }
    var otpError    by remember { mutableStateOf("") }
    // isStep2 chooses the visible panel, the button label and action, the back behaviour, and
    // whether the SMS consent receiver is registered.
    var isStep2     by remember { mutableStateOf(false) }
    var resendSecs  by remember { mutableStateOf(0) }

    // If the context is not an Activity this is null, and back in step 1 then does nothing.
    val activity = ctx as? android.app.Activity

    // Set from a Deactivated auth state and cleared only when the dialog is dismissed.
    var showDeactivated by remember { mutableStateOf(false) }
    var deactivatedMsg  by remember { mutableStateOf("") }

    // This sets resendSecs to 30 immediately and then ticks once per second, reaching 0 after
    // about 30 s. While the value is above 0 the resend link is replaced by the timer text.
    // A new countdown cancels the one before it, so only one loop sets resendSecs.
    var countdownJob by remember { mutableStateOf<Job?>(null) }
    // scope comes from rememberCoroutineScope, so the countdown loop is also cancelled when
    // LoginScreen leaves composition.
    fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = scope.launch { for (i in 30 downTo 0) { resendSecs = i; if (i==0) break; delay(1000) } }
    }

    // The error is cleared first, so a passing check also removes an old message. For example,
    // "98765" fails and sets the message, while "9876543210" passes.
    fun validateMobile(): Boolean {
        mobileError = ""
        if (mobile.isNotBlank() && mobile.length == 10) return true
        mobileError = "Enter a valid 10-digit number"
        return false
    }

    // Only blanks are checked, because the box input filter already allows digits only. For
    // example, ["1","2","","4","5","6"] sets "Enter all 6 digits".
    fun validateOtp(): Boolean {
        otpError = ""
        if (otpValues.any { it.isBlank() }) { otpError = "Enter all 6 digits"; return false }
        return true
    }

    // Result of the SMS User Consent dialog: fill the OTP boxes from the approved message
    val smsConsentLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra gives "", which extractOtp turns into "", so nothing is filled. A
            // result other than RESULT_OK (the dialog was denied) leaves the boxes unchanged.
            val sms = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: ""
            val otp = extractOtp(sms)
            // Only a full six-digit match is written, one character per box, overwriting anything
            // typed by hand.
            if (otp.length == 6) {
                otp.forEachIndexed { i, c -> otpValues[i] = c.toString() }
                // Focus goes to the last box, because every box is already filled.
                otpFocusRequesters.lastOrNull()?.requestFocus()
            }
        }
    }

    // Keyed on isStep2. When it turns true the receiver is registered, and when it turns false or
    // the screen leaves composition, onDispose unregisters it. In step 1 the effect registers
    // nothing and returns a no-op dispose.
    DisposableEffect(isStep2) {
        if (!isStep2) return@DisposableEffect onDispose {}

        // startSmsUserConsent shows system dialog when OTP arrives
        SmsRetriever.getClient(ctx).startSmsUserConsent(null)

        val receiver = object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
                // Broadcasts with any other action are ignored.
                if (SmsRetriever.SMS_RETRIEVED_ACTION != intent?.action) return
                val status = intent.getParcelableExtra<com.google.android.gms.common.api.Status>(
                    SmsRetriever.EXTRA_STATUS
                )
                // A timeout or any non-SUCCESS status is dropped, since only a successful
                // retrieval carries a consent intent.
                if (status?.statusCode != com.google.android.gms.common.api.CommonStatusCodes.SUCCESS) return
                val consentIntent = intent.getParcelableExtra<android.content.Intent>(
                    SmsRetriever.EXTRA_CONSENT_INTENT
                ) ?: return
                // The consent intent opens the system dialog; its result comes back to
                // smsConsentLauncher above.
                smsConsentLauncher.launch(consentIntent)
            }
        }

        val filter = android.content.IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The broadcast comes from Play services, another app: only a sender holding
        // SmsRetriever.SEND_PERMISSION reaches the receiver. From API 33 the export flag must be
        // passed explicitly, and it must be exported to receive another app's broadcast.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            ctx.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null, android.content.Context.RECEIVER_EXPORTED)
        } else {
            ctx.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it keeps dispose from crashing.
        onDispose { try { ctx.unregisterReceiver(receiver) } catch (_: Exception) {} }
    }

    // Card animation
    val cardOffsetY = remember { Animatable(300f) }
    val cardAlpha   = remember { Animatable(0f) }
    // Keyed on Unit, so it runs once per entry into composition. Both animations run in parallel:
    // the card moves from 300 dp below its place to 0 in 700 ms, and fades in over 500 ms.
    LaunchedEffect(Unit) {
        launch { cardOffsetY.animateTo(0f, tween(700, easing = CubicBezierEasing(0.22f,1f,0.36f,1f))) }
        launch { cardAlpha.animateTo(1f,   tween(500)) }
    }

    // Back is always intercepted. Leaving step 2 clears the digits, the error and the timer text
    // but keeps mobile, so step 1 shows the number entered before.
    BackHandler(enabled = true) {
        if (isStep2) {
            isStep2 = false
            otpValues.fill("")
            otpError = ""
            resendSecs = 0
            vm.resetState()
        } else {
            activity?.finish()
        }
    }

    // Auth state → navigate
    LaunchedEffect(authState) {
        // Matching on the captured s gives a smart cast for s.message. The effect restarts
        // whenever authState changes by equality; Loading and any other state fall to else and
        // only drive isLoading.
        when (val s = authState) {
            is AuthViewModel.AuthState.OtpSent -> {
                // OTP Send के बाद OTP screen पर जाएं
                isStep2 = true
                // Runs on every OtpSent, including resends, so the timer starts again at 30.
                startCountdown()
                android.widget.Toast.makeText(ctx, s.message, android.widget.Toast.LENGTH_SHORT).show()
                vm.resetState()
            }
            is AuthViewModel.AuthState.Success -> {
                // OTP Verify success के बाद ही home पर
                navController.navigate("home") { popUpTo(0) { inclusive = true } }
                // The navigate call above pops up to destination 0 inclusive, which clears the
                // whole back stack, so back from "home" does not return here.
                vm.resetState()
            }
            is AuthViewModel.AuthState.Error -> {
                // In step 2 the message appears under the boxes and all six are cleared for
                // re-entry. In step 1 it is a toast. Errors from a resend also take the step 2
                // path.
                if (isStep2) { otpError = s.message; otpValues.fill("") }
                else android.widget.Toast.makeText(ctx, s.message, android.widget.Toast.LENGTH_SHORT).show()
                vm.resetState()
            }
            is AuthViewModel.AuthState.Deactivated -> {
                deactivatedMsg = s.message
                showDeactivated = true
                vm.resetState()
            }
            else -> {}
        }
    }

    // Recomputed on every recomposition; it disables the submit and resend buttons and shows the
    // spinner.
    val isLoading = authState is AuthViewModel.AuthState.Loading

    // Deactivated dialog
    if (showDeactivated) {
        // Dismissing only hides the dialog; the step, number and digits are unchanged.
        AccountDeactivatedDialog(
            message = deactivatedMsg,
            onDismiss = { showDeactivated = false }
        )
    }

    // The card is anchored at the bottom and takes 60% of the height, leaving the logo column on
    // the red area above it.
    Box(Modifier.fillMaxSize().background(LRed)) {
        // Logo
        Column(Modifier.fillMaxWidth().padding(top = 56.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The 96 dp box draws a 2.5 dp ring, and the 90 dp circle inside leaves (96 − 90) / 2
            // = 3 dp per side: 2.5 dp of ring plus a 0.5 dp gap.
            Box(Modifier.size(96.dp).border(2.5.dp, goldBrush, CircleShape), contentAlignment = Alignment.Center) {
                Box(Modifier.size(90.dp).clip(CircleShape).background(Color(0xFF1A0000)), contentAlignment = Alignment.TopStart) {
                    Image(painterResource(R.drawable.logo), "Logo", Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
            }
            Spacer(Modifier.height(14.dp))
            // The text is painted with goldBrush through TextStyle(brush), not with a solid color.
            Text("STAR X MATKA", fontSize = 22.sp, fontWeight = FontWeight.Black,
                style = androidx.compose.ui.text.TextStyle(brush = goldBrush), letterSpacing = 4.sp)
            Spacer(Modifier.height(4.dp))
            Text("100% Trusted & Secure", color = Color.White.copy(.65f), fontSize = 11.sp, letterSpacing = 1.sp)
        }

        // Card
        Box(
            Modifier.fillMaxWidth().fillMaxHeight(0.60f).align(Alignment.BottomCenter)
                .offset(y = cardOffsetY.value.dp)
                .alpha(cardAlpha.value)
                .shadow(16.dp, RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp))
                .background(Color.White, RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp))
        ) {
            // The column scrolls and adds IME padding, so the fields and button stay reachable
            // inside the 60% card when the keyboard is open.
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).imePadding().padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(20.dp))
                // A decorative bar with no gesture attached.
                Box(Modifier.width(48.dp).height(4.dp).background(LGold, RoundedCornerShape(50.dp)))
                Spacer(Modifier.height(24.dp))

                // Title
                AnimatedContent(
                    targetState = isStep2,
                    transitionSpec = {
                        (fadeIn(tween(300)) + slideInVertically { it / 3 }) togetherWith
                                (fadeOut(tween(200)) + slideOutVertically { -it / 3 })
                    }, label = "title"
                ) {
                    // Reads mobile live; in step 2 the field is hidden, so this is the number the
                    // OTP was sent to.
                    Text(
                        if (it) "OTP Sent to +91 $mobile" else "Welcome Back !",
                        color = LRed, fontSize = if (it) 15.sp else 23.sp, fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }

                Spacer(Modifier.height(28.dp))

                // ── Step 1: Mobile ──
                AnimatedVisibility(!isStep2, enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically()) {
                    Column(horizontalAlignment = Alignment.Start) {

                        // Mobile Field
                        Text("Mobile Number", Modifier.fillMaxWidth(), color = Color(0xFF333333),
                            fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                        Spacer(Modifier.height(8.dp))
                        // The whole edit is rejected if any character is not a digit or the length
                        // would exceed 10. For example, pasting "+91 9876543210" is ignored and
                        // the field keeps its old value.
                        OutlinedTextField(
                            value = mobile,
                            onValueChange = { v -> if (v.all { it.isDigit() } && v.length <= 10) { mobile = v; mobileError = "" } },
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium),
                            placeholder = { Text("Enter your mobile number", color = Color(0xFFAAAAAA), fontSize = 14.sp) },
                            leadingIcon = {
                                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(start = 12.dp)) {
                                    Text("🇮🇳", fontSize = 18.sp)
                                    Spacer(Modifier.width(4.dp))
                                    Text("+91", color = Color(0xFF1A1A1A), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                                    Spacer(Modifier.width(8.dp))
                                    Box(Modifier.width(1.dp).height(24.dp).background(Color(0xFFDDDDDD)))
                                }
                            },
                            supportingText = {
                                if (mobileError.isNotEmpty()) Text(mobileError, color = LRed, fontSize = 11.sp, fontWeight = FontWeight.Medium)
                            },
                            isError = mobileError.isNotEmpty(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true,
                            shape = RoundedCornerShape(14.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor        = Color(0xFF1A1A1A),
                                unfocusedTextColor      = Color(0xFF1A1A1A),
                                focusedContainerColor   = Color(0xFFFFF9F9),
                                unfocusedContainerColor = Color.White,
                                cursorColor             = LRed,
                                focusedBorderColor      = LRed,
                                unfocusedBorderColor    = if (mobileError.isNotEmpty()) LRed else Color(0xFFE0E0E0)
                            )
                        )
                    }
                }

                // ── Step 2: OTP Screen ──
                AnimatedVisibility(isStep2, enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically()) {
                    // Captured here so the last box can drop focus after its digit or on Done.
                    val focusManager = LocalFocusManager.current
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // During the exit animation isStep2 is already false, so the resend block
                        // disappears at once while the boxes fade out.
                        if (isStep2) {
                            Text("Didn't receive code?", color = Color(0xFF888888), fontSize = 12.sp)
                            Spacer(Modifier.height(2.dp))
                            // The resend button is offered only once the countdown reaches 0.
                            if (resendSecs > 0) Text("Resend in ${resendSecs}s", color = Color(0xFFAAAAAA), fontSize = 13.sp, fontWeight = FontWeight.Medium)
                            else TextButton({ vm.sendOtp(mobile) }, enabled = !isLoading) {
                                Text("Resend OTP", color = LRed, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                        Spacer(Modifier.height(16.dp))
                        Row(horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
                            // Clearing a box empties it and moves focus back one, except at box 0.
                            // A non-digit edit is ignored, but any edit clears otpError.
                            otpValues.forEachIndexed { i, value ->
                                BasicTextField(
                                    value = value,
                                    onValueChange = { v ->
                                        if (v.isEmpty()) { otpValues[i] = ""; if (i > 0) otpFocusRequesters[i-1].requestFocus() }
                                        else if (v.all { it.isDigit() }) {
                                            // Typing into a filled box gives two characters, for
                                            // example "3" then "7" giving "37", and only "7" is
                                            // kept. Pasting "123456" into one box keeps just "6".
                                            // Focus then moves forward, or is cleared after box 5.
                                            otpValues[i] = v.takeLast(1)
                                            if (i < 5) otpFocusRequesters[i+1].requestFocus() else focusManager.clearFocus()
                                        }
                                        otpError = ""
                                    },
                                    modifier = Modifier.width(46.dp).height(52.dp).focusRequester(otpFocusRequesters[i]),
                                    textStyle = androidx.compose.ui.text.TextStyle(color = Color(0xFF1A1A1A), fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center),
                                    singleLine = true,
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = if (i==5) ImeAction.Done else ImeAction.Next),
                                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                                    cursorBrush = SolidColor(LRed),
                                    decorationBox = { inner ->
                                        Box(
                                            Modifier.fillMaxSize()
                                                .background(if (value.isNotEmpty()) Color(0xFFFFF0F0) else Color(0xFFF8F8F8), RoundedCornerShape(12.dp))
                                                .border(if (value.isNotEmpty()) 2.dp else 1.dp, if (value.isNotEmpty()) LRed else Color(0xFFDDDDDD), RoundedCornerShape(12.dp)),
                                            contentAlignment = Alignment.Center
                                        ) { inner() }
                                    }
                                )
                            }
                        }
                        // The spacer and message take space only while there is an error.
                        if (otpError.isNotEmpty()) {
                            Spacer(Modifier.height(8.dp))
                            Text(otpError, color = LRed, fontSize = 11.sp, fontWeight = FontWeight.Medium)
                        }
                    }
                }

                Spacer(Modifier.height(24.dp))
                // Shown above the button while a request is in flight.
                if (isLoading) { CircularProgressIndicator(Modifier.size(24.dp), color = LRed, strokeWidth = 2.5.dp); Spacer(Modifier.height(12.dp)) }

                // Submit button
                Button(
                    onClick = {
                        if (!isStep2) {
                            // In step 1 the OTP is requested only after the number passes
                            // validation.
                            if (validateMobile()) vm.sendOtp(mobile)
                        } else if (validateOtp()) {
                            // The boxes are joined in index order 0 to 5, for example
                            // ["4","8","2","9","1","3"] becomes "482913".
                            val otp = otpValues.joinToString("")
                            vm.verifyOtp(mobile, otp)
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    enabled = !isLoading,
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // The button container is transparent with zero content padding, so this Box's
                    // gradient fills it. While loading, a grey gradient replaces the red one.
                    Box(
                        Modifier.fillMaxSize()
                            .background(if (!isLoading) Brush.horizontalGradient(listOf(Color(0xFFE00000), LRed, Color(0xFFAA0000))) else Brush.horizontalGradient(listOf(Color(0xFFCCCCCC), Color(0xFFAAAAAA))), RoundedCornerShape(14.dp))
                            .border(1.dp, LGold.copy(.6f), RoundedCornerShape(14.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            if (isStep2) "Verify & Login" else "Send OTP",
                            color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, letterSpacing = .5.sp
                        )
                    }
                }

                Spacer(Modifier.height(20.dp))
                // Three badges separated by 1 dp vertical dividers; they are static text.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
                    TrustBadge("🔒", "Secure Login"); Box(Modifier.width(1.dp).height(28.dp).background(Color(0xFFE0E0E0)))
                    TrustBadge("✅", "100% Trusted"); Box(Modifier.width(1.dp).height(28.dp).background(Color(0xFFE0E0E0)))
                    TrustBadge("⚡", "Instant Withdraw")
                }

                Spacer(Modifier.height(16.dp))
                Text("By continuing, you agree to our Terms & Conditions", Modifier.fillMaxWidth(), color = Color(0xFFAAAAAA), fontSize = 11.sp, textAlign = TextAlign.Center)
                // Navigates without popping, so back from "register" returns to this screen.
                TextButton({ navController.navigate("register") }) { Text("New user? Register", color = LRed, fontSize = 13.sp, fontWeight = FontWeight.Bold) }
                Spacer(Modifier.height(20.dp))

            }
        }
    }
}

/**
 * Lays out an emoji above a small grey label; it has no click handling.
 */
@Composable private fun TrustBadge(emoji: String, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(emoji, fontSize = 18.sp)
        Spacer(Modifier.height(2.dp))
        Text(label, color = Color(0xFF888888), fontSize = 10.sp, fontWeight = FontWeight.Medium)
    }
}

// ── SMS Consent Helpers ──
private fun extractOtp(message: String): String {
    // Finds the first run of exactly six digits bounded by non-word characters. For example, "Your
    // code is 482913." gives "482913", while "1234567" and "A123456" give no match, because a
    // digit or letter next to the run breaks the word boundary.
    val regex = Regex("""\b(\d{6})\b""")
    // No match returns "", which fails the caller's length check, so no boxes change.
    return regex.find(message)?.groupValues?.getOrNull(1) ?: ""
}
