/*
 * Serves as the key handler for one OTP box, indexed into the shared list of box values and the
 * matching focus requesters.
 */
package com.talvaria.SethGMatka.auth

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Backspace in an empty OTP box clears the box before it and moves focus there; every other key
 * is left to the text field.
 */
class OtpKeyEventHandler(
    private val otpValues: SnapshotStateList<String>,
    private val index: Int,
    private val focusRequesters: List<FocusRequester>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only KeyDown counts, so the KeyUp of the same press is not handled twice.
        if (event.type != KeyEventType.KeyDown || event.key != Key.Backspace) return false
        // Returning false lets the field delete normally; box 0 has no box before it.
        if (otpValues[index].isNotEmpty() || index == 0) return false
        otpValues[index - 1] = ""
        focusRequesters[index - 1].requestFocus()
        return true
    }
}
