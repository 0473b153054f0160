/*
 * Orders bookcases by name in reverse alphabetical order, ignoring case, by swapping the
 * lowercased operands.
 */
package com.example.jita

import java.util.Comparator
import kotlin.comparisons.compareValues

class BookcaseNameDescendingComparator<T> : Comparator<Bookcase> {
    override fun compare(a: Bookcase, b: Bookcase): Int =
        compareValues(b.name.lowercase(), a.name.lowercase())
}
