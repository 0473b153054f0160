package com.example.jita

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

class TaskItemContent(
    private val items: List<Task>,
    private val tempSelectedTasks: SnapshotStateList<Task>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val task = items[index]
        // Reading the snapshot list here makes this item recompose whenever the selection changes;
        // membership uses Task equality.
        val isSelected = task in tempSelectedTasks
        // Toggle callback is rebuilt only when the selection state or the task changes
        val onToggle = remember(isSelected, task) {
            {
                // isSelected is captured when remembered; the remember keys keep it matching the
                // current state.
                if (isSelected) tempSelectedTasks.remove(task)
                else tempSelectedTasks.add(task)
                Unit
            }
        }
        TaskSelectionItem(task = task, isSelected = isSelected, onToggle = onToggle)
    }
}
