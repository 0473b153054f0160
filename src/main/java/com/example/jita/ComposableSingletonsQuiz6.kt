/*
 * Holds one shared composable lambda that draws a microphone icon described as Dictation, enlarged
 * to 40 dp.
 */
package com.example.jita

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ComposableNaming")
internal object ComposableSingletonsQuiz6 {
  /**
   * contentDescription gives accessibility services the spoken label Dictation; a null value would
   * instead mark the icon as decorative.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Mic, contentDescription = "Dictation", modifier =
        Modifier.size(40.dp))
  }
}
