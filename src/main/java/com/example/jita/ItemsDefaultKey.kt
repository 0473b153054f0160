package com.example.jita

// Default content type of a list item: none.
object ItemsDefaultKey : (Any?) -> Any? {
    /**
     * Returns null for every item, whatever it is.
     */
    override fun invoke(
        @Suppress("UNUSED_PARAMETER")
        item: Any?
    ): Any? {
        return null
    }
}
