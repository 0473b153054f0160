package com.example.jita

/**
 * Maps an index to its item's content type; out-of-range indices throw.
 */
class ItemContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(item: Int): Any? {
        return contentType(items[item])
    }
}
