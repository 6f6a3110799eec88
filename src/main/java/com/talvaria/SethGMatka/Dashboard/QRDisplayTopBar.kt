/*
 * Draws the top bar of the QR payment screen: a back arrow, the amount title and an MM:SS timer,
 * all in the given yellow on the dark background. The minutes and seconds are plain values fixed
 * at construction, so the timer only changes when the caller builds a new bar with new numbers.
 * The back arrow does not navigate. It only sets the shared showCancelDialog state to true, and
 * the caller must show and handle the dialog.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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

// Top bar: Complete Payment ₹amount and the timer

internal class QRDisplayTopBar(
    private val darkBg: Color,
    private val yellow: Color,
    private val amount: Int,
    private val minutes: Int,
    private val seconds: Int,
    private val showCancelDialog: MutableState<Boolean>
) : @Composable () -> Unit {
    /**
     * The timer pads each part to two digits with %02d. For example, minutes 4 and seconds 7 show
     * as "04:07", and a value of 100 or more prints all of its digits.
     */
    @Composable
    override fun invoke() {
        // The background comes before statusBarsPadding, so the dark colour also fills the area
        // behind the status bar. The content is then pushed below the status bar and given its own
        // padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(darkBg)
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ✅ Back Arrow — cancel dialog dikho
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // Tapping while the flag is already true writes true again, which leaves
                        // the state unchanged.
                        showCancelDialog.value = true
                    },
                tint = yellow
            )

            // The title after this spacer has weight 1f, so it fills the leftover width and pushes
            // the timer to the right edge. When the amount is long, the title gives up space and
            // the timer keeps its width.
            Spacer(Modifier.width(12.dp))

            // ✅ Yellow text — Complete Payment ₹amount
            Text(
                text = "Complete Payment ₹$amount",
                color = yellow,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )

            // ✅ Yellow text — Timer MM:SS
            Text(
                text = "%02d:%02d".format(minutes, seconds),
                color = yellow,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
