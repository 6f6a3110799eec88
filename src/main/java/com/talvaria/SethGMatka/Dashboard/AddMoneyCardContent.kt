/*
 * Renders the body of a notice card as a composable lambda over a ColumnScope: a bold title, three
 * icon-and-text notice rows and a full-width button. The only state it touches is the shared
 * showPromoPopup flag, which the button sets to false. Any composable reading that same
 * MutableState recomposes on the change, so the caller that owns the flag decides whether the card
 * stays visible.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * showPromoPopup is passed in rather than created here, so the dismiss writes straight back into
 * the caller's state.
 */
internal class AddMoneyCardContent(private val showPromoPopup: MutableState<Boolean>) :
    @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(cardScope: ColumnScope) {
        // Children are centered inside the full available width, with 52dp of top padding against
        // 20dp on the other sides.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 52.dp, end = 20.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "New Notification",
                color = Color(0xFF1A1A1A),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(14.dp))

            // Each NoticePoint gets an escaped icon string, escaped message text and the same
            // 0xFF333333 text color, with 8dp spacers between the rows.
            NoticePoint(
                "\uD83D\uDD50",
                "\u092A\u094D\u0930\u093F\u092F \u0917\u094D\u0930\u093E\u0939\u0915, QR \u0915\u094B\u0921 \u0939\u0930 \u092E\u093F\u0928\u091F \u092C\u0926\u0932\u0924\u093E \u0939\u0948\u0964",
                Color(0xFF333333)
            )

            Spacer(Modifier.height(8.dp))

            NoticePoint(
                "\uD83D\uDD34",
                "\u0915\u0943\u092A\u092F\u093E \u092A\u0941\u0930\u093E\u0928\u0947 QR \u0915\u094B\u0921 \u0938\u0947 \u092A\u0947\u092E\u0947\u0902\u091F \u0928 \u0915\u0930\u0947\u0902\u0964",
                Color(0xFF333333)
            )

            Spacer(Modifier.height(8.dp))

            NoticePoint(
                "\uD83D\uDD04",
                "\u0939\u092E\u0947\u0936\u093E \u0928\u092F\u093E QR \u0915\u094B\u0921 \u091C\u0928\u0930\u0947\u091F \u0915\u0930\u0947\u0902\u0964",
                Color(0xFF333333)
            )

            // A wider 22dp gap sets the button apart from the notice rows.
            Spacer(Modifier.height(22.dp))

            // The click only clears the flag, so closing the card depends on the caller reacting
            // to showPromoPopup; the container color comes from AMBlue.
            Button(
                onClick = { showPromoPopup.value = false },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AMBlue)
            ) {
                Text(
                    "Okay",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = 0.6.sp
                )
            }
        }
    }

}
