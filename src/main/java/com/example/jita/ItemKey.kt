/*
 * Maps a list index to the key computed for that item.
 */
package com.example.jita

class ItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
