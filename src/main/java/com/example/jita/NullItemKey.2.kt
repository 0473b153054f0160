package com.example.jita

/**
 * Default content type for lazy list items: always null.
 */
object NullItemKey : Function1<Any?, Any?> { 
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(p1: Any?): Any? = null
}
