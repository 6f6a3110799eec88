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

private val dialogRed = Color(0xFFCC0000)

// The fixed content of these dialogs lives in ComposableSingletons.AppDialogKt, built once. No
// lambda in this file may be free of captures: the compiler would make its own class of that name.

// Icon of the deactivated-account dialog
internal fun appDialogLambda1(): @Composable () -> Unit {
    val tint = dialogRed
    return { Icon(Icons.Default.Block, contentDescription = null, tint = tint) }
}

// Title of the deactivated-account dialog
internal fun appDialogLambda2(): @Composable () -> Unit {
    val title = "Account Deactivated"
    return { Text(title, fontWeight = FontWeight.Bold) }
}

// Button label of the deactivated-account dialog
internal fun appDialogLambda3(): @Composable RowScope.() -> Unit {
    val label = "Close"
    return { Text(label, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
}

@Composable
fun AccountDeactivatedDialog(message: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = ComposableSingletons.AppDialogKt.lambda_1,
        title = ComposableSingletons.AppDialogKt.lambda_2,
        text = { Text(message) },
        confirmButton = {
            Button(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(containerColor = dialogRed),
                content = ComposableSingletons.AppDialogKt.lambda_3
            )
        }
    )
}

@Composable
fun ConfirmationDialog(title: String, message: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, fontWeight = FontWeight.Bold) },
        text = { Text(message) },
        confirmButton = { Button(onClick = onDismiss, content = ComposableSingletons.AppDialogKt.lambda_4) }
    )
}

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
                content = ComposableSingletons.AppDialogKt.lambda_5
            )
        },
        dismissButton = {
            Button(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(containerColor = Color.Gray),
                content = ComposableSingletons.AppDialogKt.lambda_6
            )
        }
    )
}
