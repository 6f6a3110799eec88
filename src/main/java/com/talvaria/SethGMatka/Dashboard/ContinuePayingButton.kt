/*
 * Renders a button with a yellow border that only sets the shared dialog flag to false, which
 * hides the cancel dialog and leaves polling running.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ContinuePayingButton(
    private val yellow: Color,
    private val showCancelDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val onClick = remember {
            {
                showCancelDialog.value = false
            }
        }

        OutlinedButton(
            border = BorderStroke(1.dp, yellow),
            onClick = onClick
        ) {
            // The label's invoke extends RowScope, so it is called through with() inside the
            // button's row content.
            with(ContinuePayingLabel(yellow)) { invoke() }
        }
    }
}
