package com.example.jita

private class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    /**
     * Turns a key taken from an item into one looked up by index; the index must lie within items.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
