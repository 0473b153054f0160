/*
 * Singleton function that ignores its argument and always returns null.
 */
package com.example.jita

public object TimeLogNullKey : Function1<Any?, Any?> {
    public override operator fun invoke(it: Any?): Any?  {
        return null
    }
}
