package com.example.jita

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight

/**
 * Item de mes dentro de la lista perezosa del selector de mes/año.
 *
 * Funcionalidad:
 * - Al hacer clic, actualiza [selectedMonth] con el índice recibido.
 * - Usa un color diferente para el mes seleccionado (primary) y el resto (onSurface).
 *
 * [monthNames] es la lista de nombres a mostrar.
 * [selectedMonth] es el índice del mes actualmente elegido.
 */

class MonthYearPickerMonthItem(private val monthNames: Array<String>,private val selectedMonth: MutableIntState){
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within monthNames, or the array access throws.
        val month = monthNames[index]
        // An empty name renders nothing but still occupies its index, so later months keep their
        // original positions.
        if (month.isEmpty()) return

        // Reading the state here makes every item recompose when the selection changes.
        val isSelected = index == selectedMonth.intValue

        TextButton(
            onClick = { selectedMonth.intValue = index },
            colors = ButtonDefaults.textButtonColors(
                contentColor = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
            ),
            content = { // <-- Este es el cuerpo del slot 'content' de TextButton
                Text( // <-- Aquí se utiliza Text con el nombre del mes truncado
                    text = month.take(3),
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                )
            }
        )
    }
}
