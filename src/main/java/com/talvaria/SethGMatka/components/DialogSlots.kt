package com.talvaria.SethGMatka.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Shared composable lambdas used by the dialogs in AppDialog.kt.
object ComposableSingletons {

    /**
     * Each lambda is built once, when this object is first accessed, so every dialog reads the
     * same instance instead of allocating a new one on each recomposition.
     */
    object AppDialogKt {
        /**
         * These are vars, so assigning one changes what every later reader gets.
         */
        internal var lambda_1: @Composable () -> Unit = appDialogLambda1()

        internal var lambda_2: @Composable () -> Unit = appDialogLambda2()

        /**
         * The RowScope receiver limits this, like lambda_4 to lambda_6, to slots whose content
         * runs inside a Row scope.
         */
        internal var lambda_3: @Composable RowScope.() -> Unit = appDialogLambda3()

        // Button label of the confirmation dialog
        internal var lambda_4: @Composable RowScope.() -> Unit = {
            Text(
                text = "OK",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // Confirm button label of the logout dialog
        internal var lambda_5: @Composable RowScope.() -> Unit = {
            Text(
                text = "Yes, logout",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // Dismiss button label of the logout dialog
        internal var lambda_6: @Composable RowScope.() -> Unit = {
            Text(
                text = "Cancel",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
