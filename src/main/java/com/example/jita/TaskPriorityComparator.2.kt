package com.example.jita

import kotlin.comparisons.compareValues

/**
 * Orders task priorities by their declaration order.
 */
class TaskPriorityComparator<T> : Comparator<TaskPriority> {
    /**
     * Earlier-declared priorities sort first, so reordering the enum changes this order.
     */
    override fun compare(
        a: TaskPriority,
        b: TaskPriority
    ): Int = compareValues(a.ordinal, b.ordinal)
}
