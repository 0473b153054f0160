package com.example.jita

/**
 * Maps a lazy list index to the key of the item at that position.
 * Adapts a per-item key function into one taking a list index.
 */
class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must lie within items, or List.get throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any? =
        key.invoke(items[index])
}
