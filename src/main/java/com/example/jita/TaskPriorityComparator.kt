package com.example.jita

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * Comparador base por prioridad:
 * compara [com.example.jita.Task.priority] en orden ascendente (valores menores primero).
 * Orders task priorities by their declaration order.
 * T is Task or TaskPriority.
 */
class TaskPriorityComparator<T> : Comparator<T> {
    /**
     * Equal priorities return 0, which leaves the tie for a wrapping comparator to break.
     * Earlier-declared priorities sort first, so reordering the enum changes this order.
     */
    override fun compare(o: T, o1: T): Int = compareValues(priorityOf(o), priorityOf(o1))

    private fun priorityOf(item: T): TaskPriority = if (item is Task) item.priority else item as TaskPriority
}
