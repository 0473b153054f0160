package com.example.jita

/**
 * Maps an index to its item's content type; out-of-range indices throw. Items with equal types
 * can reuse each other's compositions.
 */
class ItemContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(item: Int): Any? {
        return contentType(items[item])
    }
}
