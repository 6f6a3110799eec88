/*
 * Renders one lazy-list row per number/amount pair through BetListRow; its remove action deletes
 * that number from amountMap.
 */
package com.talvaria.SethGMatka.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CrossingItemContent(
    private val items: List<Pair<Int, String>>,
    private val amountMap: MutableMap<Int, String>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val (panaId, amount) = items[index]
        val displayNumber = panaId.toString().padStart(2, '0')
        // The position is the number's order among amountMap keys, or -1 if it is absent.
        val displayIndex = amountMap.keys.indexOf(panaId)
        BetListRow(
            number = displayNumber,
            amount = amount,
            position = displayIndex,
            onRemove = { amountMap.remove(panaId) }
        )
    }
}
