/*
 * Holds one shared composable lambda that draws a carousel icon described as Flash Card, enlarged
 * to 40 dp.
 */
package com.example.jita

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ViewCarousel
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ComposableNaming")
internal object ComposableSingletonsQuiz4 {
  /**
   * Modifier.size sets both width and height to 40 dp, larger than the Material icon default of 24
   * dp.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.ViewCarousel, contentDescription = "Flash Card", modifier =
        Modifier.size(40.dp))
  }
}
