/*
 * Holds one shared composable lambda that draws a bar-chart icon described as Quiz Statistics.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Suppress("ComposableNaming")
internal object ComposableSingletonsQuiz3 {
  /**
   * The tint reads onPrimary from the current MaterialTheme each time the lambda is composed, so
   * it suits a primary-colored surface.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.BarChart,
        contentDescription = "Quiz Statistics",
        tint = MaterialTheme.colorScheme.onPrimary
        )
  }
}
