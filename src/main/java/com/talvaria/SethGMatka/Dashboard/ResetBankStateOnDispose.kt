package com.talvaria.SethGMatka.Dashboard

import androidx.compose.runtime.DisposableEffectResult

import com.talvaria.SethGMatka.viewModel.BankDetailsViewModel

/** Calls resetState() once when the composable leaves the composition. */
class ResetBankStateOnDispose(private val vm: BankDetailsViewModel) : DisposableEffectResult {
    /**
     * Compose also calls this when the effect's keys change.
     */
    override fun dispose() { vm.resetState() }
}
