/*
 * Flips the shared image-expanded flag, so each call switches between expanded and collapsed.
 */
package com.example.jita

import androidx.compose.runtime.MutableState

internal class ToggleImageExpandedAction(
    private val isImageExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isImageExpanded.value = !isImageExpanded.value
    }
}
