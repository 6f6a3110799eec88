/*
 * Provides the slot lambdas that AppDialog.kt plugs into its dialogs and buttons; the first three
 * are taken from the builder functions there and the rest are written inline.
 */
package com.talvaria.SethGMatka.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Shared composable lambdas used by the dialogs in AppDialog.kt.
object DialogSlots {

    /**
     * Each lambda is built once, when this object is first accessed, so every dialog reads the
     * same instance instead of allocating a new one on each recomposition.
     */
    object AppDialog {
        /**
         * These are vars, so assigning one changes what every later reader gets.
         */
        internal var deactivatedIcon: @Composable () -> Unit = deactivatedDialogIcon()

        /**
         * Fed to the title slot of AccountDeactivatedDialog; it takes no parameters, so every such
         * dialog shows the same fixed text.
         */
        internal var deactivatedTitle: @Composable () -> Unit = deactivatedDialogTitle()

        /**
         * The RowScope receiver limits this, like okLabel to cancelLabel, to slots whose content
         * runs inside a Row scope.
         */
        internal var closeLabel: @Composable RowScope.() -> Unit = deactivatedDialogCloseLabel()

        // Button label of the confirmation dialog
        internal var okLabel: @Composable RowScope.() -> Unit = {
            Text(
                text = "OK",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // Confirm button label of the logout dialog
        internal var logoutLabel: @Composable RowScope.() -> Unit = {
            Text(
                text = "Yes, logout",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // Dismiss button label of the logout dialog
        internal var cancelLabel: @Composable RowScope.() -> Unit = {
            Text(
                text = "Cancel",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
