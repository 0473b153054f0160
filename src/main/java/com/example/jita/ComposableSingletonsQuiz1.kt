/*
 * Holds one shared composable lambda that draws a full-width Quiz title, with the text centered
 * across that width.
 */
package com.example.jita

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Suppress("ComposableNaming")
internal object ComposableSingletonsQuiz1 {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Text(text = "Quiz", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
  }
}
