/*
 * Renders the OTP entry step of a login flow as a composable that takes an
 * AnimatedVisibilityScope: a row of single-digit fields, an inline error line and a resend/change
 * footer. Each field writes its digit into otpValues by index and moves focus through
 * focusRequesters, while OtpKeyEventHandler receives that field's key events. Most state lives in
 * MutableState holders passed in by the caller, so changes to otpError, resendSecs and isStep2 are
 * seen outside this class. focusRequesters needs at least as many entries as otpValues, because
 * each field indexes it by position.
 */
package com.talvaria.SethGMatka.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talvaria.SethGMatka.viewModel.AuthViewModel

/**
 * Implements the composable function type so an instance can be passed directly as animated
 * content. isLoading is a plain Boolean fixed at construction, so it changes only when the caller
 * builds a new instance.
 */
class LoginScreenAnimatedContent(
    private val otpValues: SnapshotStateList<String>,
    private val focusRequesters: List<FocusRequester>,
    private val otpError: MutableState<String>,
    private val viewModel: AuthViewModel,
    private val resendSecs: MutableState<Int>,
    private val isLoading: Boolean,
    private val mobile: MutableState<String>,
    private val isStep2: MutableState<Boolean>,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Builds one field per entry in otpValues, so the list size sets the number of
                // boxes. The same index i selects the digit slot and its focus requester.
                otpValues.forEachIndexed { i, digit ->
                    // remember key handler so it's stable across recompositions
                    val keyHandler = remember(i, focusRequesters) {
                        // The handler gets the same list, index and requesters as the text field,
                        // so key events and typed input both act on slot i.
                        OtpKeyEventHandler(otpValues, i, focusRequesters)
                    }

                    // remember onValueChange keyed on the current digit
                    val onValueChange = remember(i, focusRequesters, digit) {
                        { new: String ->
                            val filtered = new.filter { it.isDigit() }
                            when {
                                // For example, if "a7b3" arrives in slot 2, filtered is "73", slot
                                // 2 stores "3" and focus moves to slot 3.
                                filtered.isNotEmpty() -> {
                                    // even if filtered.length > 1, we only keep last digit typed
                                    otpValues[i] = filtered.last().toString()
                                    otpError.value = ""          // ← clear error when ANY digit entered
                                    // In the last slot there is no next requester, so focus stays
                                    // put.
                                    if (i < otpValues.size - 1) focusRequesters[i + 1].requestFocus()
                                }
                                // Reached when the new text has no digits but the slot held one,
                                // as when the digit is deleted. The slot is cleared and focus
                                // steps back, except in slot 0. digit is a key of the remember
                                // above, so it holds the value from the latest recomposition.
                                digit.isNotEmpty() -> {
                                    otpValues[i] = ""
                                    if (i > 0) focusRequesters[i - 1].requestFocus()
                                }
                                else -> {
                                    // An empty slot that receives only non-digits stays empty, and
                                    // focus does not move.
                                    otpValues[i] = ""
                                }
                            }
                        }
                    }

                    // All fields enter the error state together while otpError is non-empty. The
                    // unfocused border also turns LRed, so fields that lack focus show the error
                    // too.
                    OutlinedTextField(
                        value = digit,
                        onValueChange = onValueChange,
                        modifier = Modifier
                            .weight(1f)
                            .height(56.dp)
                            .focusRequester(focusRequesters[i])
                            .onKeyEvent(keyHandler),
                        textStyle = TextStyle(
                            color = LRed, fontSize = 22.sp,
                            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
                        ),
                        isError = otpError.value.isNotEmpty(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = LRed,
                            unfocusedTextColor = LRed,
                            focusedContainerColor = Color(0xFFFFF9F9),
                            unfocusedContainerColor = Color.White,
                            cursorColor = LRed,
                            focusedBorderColor = LRed,
                            unfocusedBorderColor = if (otpError.value.isNotEmpty()) LRed else Color(0xFFE0E0E0)
                        )
                    )
                }
            }

            // ── inline error ─────────────────────────────────────────────────
            if (otpError.value.isNotEmpty()) {
                // This spacer exists only alongside the error text, so the footer moves down while
                // an error is shown.
                Spacer(Modifier.height(6.dp))
                Text(
                    otpError.value, modifier = Modifier.fillMaxWidth(),
                    color = LRed, fontSize = 12.sp
                )
            }

            Spacer(Modifier.height(14.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Resend link replaces the countdown only once resendSecs is 0 or below.
                if (resendSecs.value > 0) {
                    Text("Resend in ${resendSecs.value}s", color = Color(0xFF999999), fontSize = 13.sp)
                } else {
                    Row {
                        Text("Didn't get OTP? ", color = Color(0xFF999999), fontSize = 13.sp)
                        // Remembered with isLoading as a key, so the closure always reads this
                        // instance's loading flag, and clicks while loading do nothing. The mobile
                        // number is read when the click happens.
                        val onResendClick = remember(isLoading, viewModel) {
                            {
                                if (!isLoading) {
                                    otpValues.fill(""); otpError.value = ""
                                    viewModel.sendOtp(mobile.value)
                                }
                            }
                        }
                        Text(
                            "Resend",
                            modifier = Modifier.clickable(onClick = onResendClick),
                            color = LRed, fontSize = 13.sp, fontWeight = FontWeight.Bold
                        )
                    }
                }
                // Returns to the mobile-number step. Digits, error and countdown are cleared
                // first, then viewModel.resetState is called.
                val onChangeClick = remember(viewModel) {
                    {
                        isStep2.value = false; otpValues.fill(""); otpError.value = ""
                        resendSecs.value = 0; viewModel.resetState()
                    }
                }
                Text(
                    "Change",
                    modifier = Modifier.clickable(onClick = onChangeClick),
                    color = LDkGold, fontSize = 13.sp, fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
