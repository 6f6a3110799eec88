/*
 * Turns a list of HistoryItem into a lazy-list item renderer that draws a HistoryCard for the
 * entry at the requested index.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.talvaria.SethGMatka.Model.HistoryItem

internal class HistoryItemsContent(private val items: List<HistoryItem>) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val item = items[i]
        HistoryCard(item)
    }

}
