/*
 * Maps a list index to the key function applied to that item.
 */
package com.talvaria.SethGMatka.presentation

internal class CopyPasteItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any> ) : (Int) -> Any {
    override fun invoke(index: Int): Any  = key(items[index])
}
