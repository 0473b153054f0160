/*
 * Returns the content type function's value for the item at the given list index.
 */
package com.example.jita

public class SearchContentTypeAccessor<T>(private val contentType: (T) -> Any?, private val items: List<T>) : Function1<Int, Any?> {
    public override operator fun invoke(index: Int): Any? {
        return this.contentType(this.items[index] as T)
    }
}
