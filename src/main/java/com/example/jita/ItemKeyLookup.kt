package com.example.jita

/**
 * Key computation for the item at an index.
 */
class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    /**
     * The index must lie within items. The key is computed from the item.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
