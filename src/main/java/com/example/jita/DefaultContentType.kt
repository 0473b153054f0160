package com.example.jita

/**
 * A default content type provider for list items.
 * This object indicates that an item does not have a specific content type.
 */
private object DefaultContentType : (Any?) -> Any? {
    /**
     * Every item returns null, so all items share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
