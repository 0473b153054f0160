package com.example.jita

/**
 * Maps an index to its item's content type; out-of-range indices throw.
 * This is used for performance optimization in `LazyColumn`, allowing Compose to reuse item
 * compositions more efficiently for items of the same type.
 */
class ItemContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    /**
     * Turns a content type taken from an item into one looked up by index; the index must lie
     * within items.
     */
    override fun invoke(item: Int): Any? {
        return contentType(items[item])
    }
}
