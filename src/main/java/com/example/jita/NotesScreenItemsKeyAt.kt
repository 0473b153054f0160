/*
 * Adapts a key function to index lookup: index i yields key(items[i]).
 */
package com.example.jita

class NotesScreenItemsKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Pair<Boolean, Any>>,
) : (Int) -> Any? {

    override fun invoke(it: Int): Any? = key(items[it])
}
