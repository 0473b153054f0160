package com.example.jita

/**
 * Maps a lazy list index to the content type of the item at that position.
 */
class ItemContentTypeAt(
    private val contentType: ((Any?) -> Any?),
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must lie within items; the item found there is passed to contentType.
     */
    override fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
