/*
 * Orders bookcases alphabetically by name, ignoring case, by comparing lowercased names.
 */
package com.example.jita

import java.util.Comparator
import kotlin.comparisons.compareValues

class BookcaseNameComparator<T> : Comparator<Bookcase> {
    override fun compare(a: Bookcase, b: Bookcase): Int =
        compareValues(a.name.lowercase(), b.name.lowercase())
}
