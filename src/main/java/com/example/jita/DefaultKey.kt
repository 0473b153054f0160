/*
 * A function object that ignores its argument and always returns null.
 */
package com.example.jita

object DefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
