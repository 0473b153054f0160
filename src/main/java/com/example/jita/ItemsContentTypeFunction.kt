package com.example.jita

// Maps a list index to the content type of the item at that index.
class ItemsContentTypeFunction(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ): Any? {
        // index must lie in 0 until items.size, or items[index] throws.
        return contentType.invoke(items[index])
    }
}
