/*
 * Function object that returns null for any argument it receives.
 */
package com.example.jita

object NotesScreenItemsNullKey : (Any) -> Any? {

    override fun invoke(it: Any): Any? = null
}
