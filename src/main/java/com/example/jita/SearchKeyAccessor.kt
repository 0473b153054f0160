/*
 * Returns the key function's value for the item at the given list index, always.
 */
package com.example.jita

public class SearchKeyAccessor<T>(private val key: (T) -> Any, private val items: List<T>) : Function1<Int, Any?> {
    public override operator fun invoke(index: Int): Any? {
        return this.key(this.items[index] as T)
    }
}
