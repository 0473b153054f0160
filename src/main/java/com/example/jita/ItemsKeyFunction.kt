package com.example.jita

// Maps a list index to the key of the item at that index.
class ItemsKeyFunction(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(
        index: Int
    ): Any {
        // index must lie in 0 until items.size, or items[index] throws.
        return key.invoke(items[index])
    }
}
