/*
 * Resolves an index to the key lambda's result for the item at that index.
 */
package com.example.jita

class ItemKeyFunction(private val key: (Any) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return key(item)
    }
}
