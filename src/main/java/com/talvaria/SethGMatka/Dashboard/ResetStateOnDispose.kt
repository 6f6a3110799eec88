/*
 * Cleanup returned from a DisposableEffect: when the effect leaves composition or restarts,
 * dispose() calls resetState on the given PaymentViewModel.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.runtime.DisposableEffectResult

import com.talvaria.SethGMatka.viewModel.PaymentViewModel

internal class ResetStateOnDispose(private val viewModel: PaymentViewModel) : DisposableEffectResult {

    override fun dispose() {
        viewModel.resetState()
    }
}
