package com.example.jita

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * Comparador base por prioridad:
 * compara [com.example.jita.Task.priority] en orden ascendente (valores menores primero).
 */
class TaskPriorityComparator<T> : Comparator<Task> {
    /**
     * Equal priorities return 0, which leaves the tie for a wrapping comparator to break.
     * Priorities compare by declaration order (ordinal), so reordering the enum changes this order.
     */
    override fun compare(o: Task, o1: Task): Int = compareValues(o.priority, o1.priority)
}
