package com.example.jita

/**
 * Default content type function that returns null for all items.
 * Always returns null, so every item gets the same content type.
 */
object NullContentType : Function1<Any?, Nothing?> {
        /**
         * Returns null for every item, whatever its type, and never reads it.
         */
        override fun invoke(p1: Any?): Nothing? {
            return null
        }
}
