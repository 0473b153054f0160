/*
 * Sorts strings in descending natural order by swapping the arguments passed to compareValues.
 */
package com.example.jita

internal class DescendingDateComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        return compareValues(b, a) // Reverse order
    }
}
