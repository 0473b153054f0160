/*
 * Turns an index into a key by applying key to that item.
 */
package com.example.jita

class InlinedItemsKey(
    private val key: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    /**
     * An out-of-range index throws before key runs.
     */
    override fun invoke(index: Int) = key(items[index])
}
