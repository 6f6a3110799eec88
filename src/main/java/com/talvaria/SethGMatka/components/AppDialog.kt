/*
 * Draws the app's three alert dialogs: account deactivated, a one-button confirmation and a logout
 * choice. Their fixed titles, icons and button labels are read from DialogSlots.AppDialog, whose
 * first three slots start from the builder functions here. The per-call message and callbacks come
 * from the caller.
 */
package com.talvaria.SethGMatka.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * One red for the deactivated icon and for the close and logout buttons.
 */
private val dialogRed = Color(0xFFCC0000)

// The fixed content of these dialogs lives in DialogSlots.AppDialog, built once.

// Icon of the deactivated-account dialog
internal fun deactivatedDialogIcon(): @Composable () -> Unit =
    { Icon(Icons.Default.Block, contentDescription = null, tint = dialogRed) }

// Title of the deactivated-account dialog
internal fun deactivatedDialogTitle(): @Composable () -> Unit =
    { Text("Account Deactivated", fontWeight = FontWeight.Bold) }

// Button label of the deactivated-account dialog
internal fun deactivatedDialogCloseLabel(): @Composable RowScope.() -> Unit =
    { Text("Close", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }

@Composable
fun AccountDeactivatedDialog(message: String, onDismiss: () -> Unit) {
    // Tapping outside, back and Close all call onDismiss, so the caller alone decides what closing
    // means.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = DialogSlots.AppDialog.deactivatedIcon,
        title = DialogSlots.AppDialog.deactivatedTitle,
        text = { Text(message) },
        confirmButton = {
            Button(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(containerColor = dialogRed),
                content = DialogSlots.AppDialog.closeLabel
            )
        }
    )
}

/**
 * Title and message are set per call; only the OK label is fixed.
 */
@Composable
fun ConfirmationDialog(title: String, message: String, onDismiss: () -> Unit) {
    // Both the outside tap and OK run onDismiss; there is no separate confirm action.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, fontWeight = FontWeight.Bold) },
        text = { Text(message) },
        confirmButton = { Button(onClick = onDismiss, content = DialogSlots.AppDialog.okLabel) }
    )
}

/**
 * Only the red button calls onConfirm; Cancel and tapping outside both call onDismiss. Title and
 * message have defaults.
 */
@Composable
fun LogoutDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    title: String = "Logout",
    message: String = "Do you want to logout?"
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, fontWeight = FontWeight.Bold) },
        text = { Text(message) },
        confirmButton = {
            Button(
                onClick = onConfirm,
                colors = ButtonDefaults.buttonColors(containerColor = dialogRed),
                content = DialogSlots.AppDialog.logoutLabel
            )
        },
        dismissButton = {
            Button(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(containerColor = Color.Gray),
                content = DialogSlots.AppDialog.cancelLabel
            )
        }
    )
}
