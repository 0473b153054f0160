package com.example.jita

/**
 * Content type computation for the item at an index.
 */
class ItemContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : Function1<Int, Any?> {
    /**
     * The index must lie within items. The type is computed from the item.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
