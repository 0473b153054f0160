package com.example.jita

/**
 * Always returns null, so every item gets the same content type.
 */
object NullContentType : Function1<Any?, Nothing?> {
        override fun invoke(p1: Any?): Nothing? {
            return null
        }
}
