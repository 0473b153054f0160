package com.example.jita

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * Comparador de prioridad con desempate por nombre:
 * - primero compara según [baseComparator]
 * - si empatan, compara [com.example.jita.Task.name] en orden ascendente
 */
class TaskPriorityThenNameComparator<T>(private val baseComparator: Comparator<Task>)
    : Comparator<Task> {
    /**
     * Name decides only when the base returns exactly 0: two tasks with priority 2 named "b" and
     * "a" sort as "a", then "b".
     */
    override fun compare(o: Task, o1: Task): Int {
        val baseComparison = baseComparator.compare(o, o1)
        return if (baseComparison != 0) baseComparison
        else compareValues(o.name, o1.name)
    }
}
