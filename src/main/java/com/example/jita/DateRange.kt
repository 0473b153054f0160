/*
 * Lists the date-range choices, each paired with its display label.
 */
package com.example.jita

enum class DateRange(val label: String) {
    TODAY("Today"),
    THIS_MONTH("This Month"),
    THIS_YEAR("This Year"),
    CUSTOM("Custom Range"),
    ALL("All Time")
}
