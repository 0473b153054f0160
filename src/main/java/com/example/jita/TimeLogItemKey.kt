/*
 * Turns a per-entry key function into an index-based one; an out-of-range index throws.
 */
package com.example.jita

import com.example.jita.data.TimeLogEntry

private class TimeLogItemKey(
    private val key: (TimeLogEntry) -> Any,
    private val items: List<TimeLogEntry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
