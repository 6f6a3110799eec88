/*
 * A key function that ignores its argument and always returns null.
 */
package com.talvaria.SethGMatka.presentation

internal object CrossingNullKey : (Any) -> Nothing? {
    override fun invoke(index: Any): Nothing? = null
}
