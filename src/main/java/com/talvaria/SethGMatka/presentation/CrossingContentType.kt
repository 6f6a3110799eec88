/*
 * Maps a list index to contentType applied to that item of items.
 */
package com.talvaria.SethGMatka.presentation

internal class CrossingContentType(
    private val contentType: (Any) -> Any,
    private val items: List<Any> ) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
