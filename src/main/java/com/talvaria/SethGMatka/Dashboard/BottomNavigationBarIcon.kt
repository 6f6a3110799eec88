/*
 * Draws a bottom navigation icon from a drawable resource at a fixed 34 dp size, using the label
 * as its accessibility description.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Small composable helper to render the navigation icon
 */
@Composable
fun BottomNavigationBarIcon(@DrawableRes icon: Int, label: String) {
    // The label becomes the contentDescription that screen readers announce, and the transparent
    // background paints nothing behind the image.
    Image(
        painter = painterResource(id = icon),
        contentDescription = label,
        modifier = Modifier
            .size(34.dp)
            .background(Color.Transparent)
    )
}
