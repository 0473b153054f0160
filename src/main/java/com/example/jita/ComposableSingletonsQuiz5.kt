/*
 * Holds one shared composable lambda that draws a grid icon described as Multiple Choice, enlarged
 * to 40 dp.
 */
package com.example.jita

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ComposableNaming")
internal object ComposableSingletonsQuiz5 {
  /**
   * Uses the same 40 dp size as the flash-card and dictation icon objects, so these icons match in
   * size.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.GridView, contentDescription = "Multiple Choice", modifier =
        Modifier.size(40.dp))
  }
}
