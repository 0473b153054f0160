package com.example.jita

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * Comparador base por prioridad:
 * compara [com.example.jita.Task.priority] en orden ascendente (valores menores primero).
 * T is Task or TaskPriority; priorities are ordered by their declaration order.
 */
class TaskPriorityComparator<T> : Comparator<T> {
    /**
     * Equal priorities return 0, which leaves the tie for a wrapping comparator to break.
     * Priorities compare by declaration order (ordinal), so reordering the enum changes this order.
     */
    override fun compare(o: T, o1: T): Int = compareValues(priorityOf(o), priorityOf(o1))

    private fun priorityOf(item: T): TaskPriority = if (item is Task) item.priority else item as TaskPriority
}
