package com.example.jita

/**
 * Default content type function that returns null for all items.
 */
object NullContentType : Function1<Any, Any?> {
    /**
     * Every item gets the same null type, so none is told apart.
     */
    override operator fun invoke(it: Any) = null
}
