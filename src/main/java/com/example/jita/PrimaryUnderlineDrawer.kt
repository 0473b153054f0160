/*
 * Draws a 2-pixel line in the given color along the bottom edge of the draw area, and fits
 * wherever a (DrawScope) -> Unit callback is taken.
 */
package com.example.jita

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

private class PrimaryUnderlineDrawer(
    private val primaryColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // Both endpoints sit at y = size.height, so the line spans the full width at the very
        // bottom.
        drawBehind.drawLine(
            color = primaryColor,
            start = Offset(0f, drawBehind.size.height),
            end = Offset(drawBehind.size.width, drawBehind.size.height),
            strokeWidth = 2f
        )
    }

}
