package com.example.jita

/**
 * Maps an index to the key of the item there; out-of-range indices throw.
 * The key is used by Compose for efficient item recomposition and animation.
 * Compose lazy lists reject duplicate keys, so key must give each item a distinct key.
 */
class ItemKeyLambda(private val key: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    /**
     * Turns a key taken from an item into one looked up by index; the index must lie within items.
     */
    override fun invoke(item: Int): Any? {
        return key(items[item])
    }
}
