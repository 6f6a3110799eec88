/*
 * Renders one lazy-list row per number/amount pair through BetListRow. Its remove action first
 * deletes the number from currentMap and then calls syncToParent with the other three maps and
 * withPalti, so the sync runs after the removal.
 */
package com.talvaria.SethGMatka.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class CopyPasteItemContent(
    private val items: List<Pair<Int, String>>,
    private val currentMap: SnapshotStateMap<Int, String>,
    private val amountMap: SnapshotStateMap<Int, String>,
    private val paltiAmountMap: SnapshotStateMap<Int, String>,
    private val nonPaltiAmountMap: SnapshotStateMap<Int, String>,
    private val withPalti: MutableState<Boolean>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val (panaId, displayValue) = items[index]
        // Pads short numbers: 5 becomes "05", while 123 stays "123".
        val displayNumber = panaId.toString().padStart(2, '0')
        // The position is the key's order in currentMap, or -1 when panaId is not a key there.
        var displayIndex = currentMap.keys.indexOf(panaId)
        BetListRow(
            number = displayNumber,
            amount = displayValue,
            position = displayIndex,
            onRemove = {
                currentMap.remove(panaId)
                syncToParent(amountMap, paltiAmountMap, nonPaltiAmountMap, withPalti)
            }
        )
    }
}
