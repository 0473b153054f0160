/*
 * Holds one shared composable lambda that draws a back-arrow icon, labeled Back for accessibility
 * services.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Suppress("ComposableNaming")
internal object ComposableSingletonsQuiz2 {
  /**
   * AutoMirrored icons flip their direction in right-to-left layouts.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
  }
}
