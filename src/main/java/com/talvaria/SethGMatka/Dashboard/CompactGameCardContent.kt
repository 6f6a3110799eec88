/*
 * Fills a game card's button row with an icon and a short label chosen by whether the game is
 * playable. A playable game shows a play icon and "PLAY NOW" in the card's accent color. Otherwise
 * a schedule icon and "LIVE" appear in a fixed grey. As a RowScope extension it must be called
 * inside a Row, which places the icon, gap and text side by side.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Button content of a game card: play icon and label when playable, otherwise a schedule icon
 */
@Composable
fun RowScope.CompactGameCardContent(
    isPlayable: Boolean,
    accentColor: Color
) {
    // Destructuring a Pair chooses the icon and label together, so the two always match.
    val (icon, label) = if (isPlayable) {
        Icons.Default.PlayArrow to "PLAY NOW"
    } else {
        Icons.Default.Schedule to "LIVE"
    }

    val color = if (isPlayable) accentColor else Color(0xFF9E9E9E)

    // The contentDescription is null because the Text beside the icon already carries the label.
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.size(14.dp),
        tint = color
    )
    Spacer(Modifier.width(3.dp))
    Text(
        text = label,
        color = color,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}
