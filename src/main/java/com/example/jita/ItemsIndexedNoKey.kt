package com.example.jita

/**
 * Index-only adapter that yields null for every valid index.
 */
class ItemsIndexedNoKey(
    private val items: List<Any?>
) : Function1<Int, Any?> {
    // Default content type: touches the item at the index and yields no type
    override operator fun invoke(index: Int): Any? {
        // The read makes an out-of-range index throw.
        items[index]
        return null
    }
}
