package com.example.jita

object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument and always returns null.
     */
    override fun invoke(unused: Any?): Any? = null
}
