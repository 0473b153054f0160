package com.example.jita

/**
 * Default key for lazy list items: always null.
 */
object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument and always returns null.
     */
    override fun invoke(unused: Any?): Any? = null
}
