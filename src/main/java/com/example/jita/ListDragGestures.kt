/*
 * Long-press drag-to-reorder handling for one row of a lazy list, where every row shares the same
 * MutableState holders for the dragged index, offsets and drop target. Starting a drag marks this
 * row as dragged. Each drag event adds the movement to dragOffset, finds the row's moved center
 * from the list's current layout and stores a clamped target index. Ending the drag calls
 * onMoveList when the target differs from the start, then clears the shared state; cancelling
 * clears it only when this row owns the drag.
 */
package com.example.jita

import android.util.Log
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

suspend fun PointerInputScope.detectListDragGestures(
    index: Int,
    draggedItemIndex: MutableState<Int?>,
    dragInitialOffset: MutableState<Offset>,
    dragOffset: MutableState<Offset>,
    potentialTargetIndex: MutableState<Int?>,
    listNames: List<String>,
    onMoveList: (Int, Int) -> Unit,
    lazyListState: LazyListState
) {
    detectDragGesturesAfterLongPress(
        onDragStart = {
            draggedItemIndex.value = index
            dragInitialOffset.value = Offset(0f, 0f)
            dragOffset.value = Offset(0f, 0f)
            potentialTargetIndex.value = index
        },
        onDragEnd = {
            val currentDraggedIndex = draggedItemIndex.value
            if (currentDraggedIndex != null) {
                val fromIndex = currentDraggedIndex
                // Clamps into 0..size-1; with 5 lists a target of 7 becomes 4.
                val targetIndexCoerced = potentialTargetIndex.value?.coerceIn(0, listNames.size - 1)

                // A drop back on the starting index moves nothing but still resets the state.
                if (targetIndexCoerced != null && fromIndex != targetIndexCoerced) {
                    onMoveList(fromIndex, targetIndexCoerced)
                }
                // Reset states
                draggedItemIndex.value = null
                potentialTargetIndex.value = null
                dragOffset.value = Offset(0f, 0f)
                dragInitialOffset.value = Offset(0f, 0f)
            }
        },
        onDragCancel = {
             // Check if this item was the one being dragged before resetting
             if (draggedItemIndex.value == index) {
                // Reset states
                draggedItemIndex.value = null
                potentialTargetIndex.value = null
                dragOffset.value = Offset(0f, 0f)
                dragInitialOffset.value = Offset(0f, 0f)
            }
        },
        onDrag = { change, dragAmount ->
            val currentDraggedIndex = draggedItemIndex.value
            if (currentDraggedIndex == index) {
                // Only the row that owns the drag reaches here. Consuming the change marks it
                // handled, so other pointer handlers such as list scrolling skip it.
                change.consume()
                val currentOffset = dragOffset.value
                dragOffset.value = currentOffset + dragAmount

                // Collision detection
                val layoutInfo = lazyListState.layoutInfo
                val visibleItems = layoutInfo.visibleItemsInfo
                // The row may be missing from the visible items, for instance after scrolling out
                // of view, which makes the center null below.
                val currentItemInfo = visibleItems.find { it.index == currentDraggedIndex }

                val targetAbsoluteY = dragOffset.value.y - dragInitialOffset.value.y
                // Example: layout offset 200, height 100, moved 130 down gives center 200 + 130 +
                // 50 = 380.
                val draggedItemCenterY = currentItemInfo?.offset?.let { offset ->
                    offset + targetAbsoluteY + currentItemInfo.size / 2f
                }

                // Past the nearest other row's center, a row dragged down takes that row's index
                // and a row dragged up takes the next one. Above it, a row dragged up takes that
                // row's index and a row dragged down the one before. Dragging 2 below 4's center
                // gives 4, dragging 2 above it gives 3, and dragging 5 below 3's center gives 4.
                var targetIdx: Int? = if (draggedItemCenterY != null) {
                    // The dragged row is excluded so it never counts as its own nearest neighbour.
                    val centeredItemsInfo = visibleItems.filter { 
                        it.index != draggedItemIndex.value 
                    }

                    val closestItem = centeredItemsInfo.minByOrNull {
                        val itemCenter = it.offset + it.size / 2f
                        abs(itemCenter - draggedItemCenterY)
                    }

                    if (closestItem != null) {
                        val closestItemCenter = closestItem.offset + closestItem.size / 2f
                        if (draggedItemCenterY > closestItemCenter) {
                            // The !! holds because the check above has just seen draggedItemIndex
                            // equal this row's index.
                            val draggedIdxVal = draggedItemIndex.value!!
                            closestItem.index + if (draggedIdxVal < closestItem.index) 0 else 1
                        } else {
                            closestItem.index + if (draggedItemIndex.value.let { it!! } > closestItem.index) 0 else -1
                        }
                    } else {
                        val firstNonDraggedItem = visibleItems.firstOrNull() {
                            it.index != draggedItemIndex.value
                        }
                        val lastNonDraggedItem = visibleItems.lastOrNull() {
                            it.index != draggedItemIndex.value
                        }
                        if (firstNonDraggedItem != null && draggedItemCenterY < firstNonDraggedItem.offset + firstNonDraggedItem.size / 2f) {
                            firstNonDraggedItem.index
                        } else if (lastNonDraggedItem != null && draggedItemCenterY > lastNonDraggedItem.offset + lastNonDraggedItem.size / 2f) {
                            lastNonDraggedItem.index + 1
                        } else {
                            // With no other visible row, the target stays at this row's own index.
                            index
                        }
                    }
                } else {
                    // Without layout info the drag is abandoned: ownership and target are cleared,
                    // so the remaining drag and end events for this gesture do nothing.
                    Log.w("DragAndDrop", "Dragged item info became null during drag for index $currentDraggedIndex")
                    draggedItemIndex.value = null
                    potentialTargetIndex.value = null
                    return@detectDragGesturesAfterLongPress
                }

                // The raw target is stored, then clamped; dropping under the last of 5 rows yields
                // 5, which is saved as 4.
                potentialTargetIndex.value = targetIdx
                targetIdx = potentialTargetIndex.value?.coerceIn(0, listNames.size - 1)
                potentialTargetIndex.value = targetIdx
            }
        }
    )
}
