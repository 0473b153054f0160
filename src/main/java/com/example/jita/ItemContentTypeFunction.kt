/*
 * Maps an index to the contentType result for the item at that index in items.
 */
package com.example.jita

class ItemContentTypeFunction(private val contentType: (Any) -> Any?, private val items: List<Any>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
