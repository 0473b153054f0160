package com.example.jita

/**
 * Returns null for every item, so no item gets its own content type.
 */
private object NullContentType : (Any) -> Nothing? {
    override fun invoke(item: Any) = null
}
