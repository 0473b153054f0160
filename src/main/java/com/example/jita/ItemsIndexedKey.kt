/*
 * Turns an (index, item) key function into an index-only lookup over items.
 */
package com.example.jita

class ItemsIndexedKey(
    private val key: (index: Int, item: Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
