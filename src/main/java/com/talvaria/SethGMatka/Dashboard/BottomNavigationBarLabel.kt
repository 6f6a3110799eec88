/*
 * Renders a bottom navigation label in 11 sp text that is bold when its item is selected and
 * semi-bold otherwise.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Small composable helper to render the navigation label
 */
@Composable
fun BottomNavigationBarLabel(label: String, isSelected: Boolean) {
    // Only the font weight reflects selection, and the color comes from the surrounding content
    // color.
    Text(
        text = label,
        fontSize = 11.sp,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold
    )
}
