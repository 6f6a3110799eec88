/*
 * Draws "Continue Paying" text in the supplied colour. Because invoke extends RowScope, it runs
 * only inside row content.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ContinuePayingLabel(
    private val yellow: Color
) {
    @Composable
    operator fun RowScope.invoke() {
        Text("Continue Paying", color = yellow)
    }
}
