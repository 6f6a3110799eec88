/*
 * Cleanup result for a Compose disposable effect: when disposed, it empties the three amount maps
 * and then resets the view model's play state.
 */
package com.talvaria.SethGMatka.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.talvaria.SethGMatka.viewModel.GameViewModel

internal class JodiDisposableEffect(
    private val jodiAmountMap: SnapshotStateMap<Int, String>,
    private val andarAmountMap: SnapshotStateMap<Int, String>,
    private val baharAmountMap: SnapshotStateMap<Int, String>,
    private val gameViewModel: GameViewModel
) : DisposableEffectResult {
    override fun dispose() {
        jodiAmountMap.clear()
        andarAmountMap.clear()
        baharAmountMap.clear()
        // Called last, after all three maps are emptied.
        gameViewModel.resetPlayState()
    }
}
