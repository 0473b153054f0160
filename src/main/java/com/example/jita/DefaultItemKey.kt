package com.example.jita

// Default per-item lambda: yields null for every item
object DefaultItemKey : (Any?) -> Nothing? {
    /**
     * Return type Nothing? admits only null, and still fits where (Any?) -> Any? is expected.
     */
    override operator fun invoke(item: Any?): Nothing? = null
}
