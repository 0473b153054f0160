package com.example.jita

/**
 * Returns null for every item, whatever its type, and never reads it.
 */
object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
