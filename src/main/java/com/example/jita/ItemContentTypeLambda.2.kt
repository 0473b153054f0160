package com.example.jita

private class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * Turns a content type taken from an item into one looked up by index; the index must lie
     * within items.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
