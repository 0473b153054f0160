/*
 * Draws an icon button whose click launches drawerState.open() in the supplied scope, because
 * opening is a suspending animation that the plain onClick callback cannot await.
 */
package com.example.jita

import androidx.compose.material3.DrawerState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenDrawerButtonContent(
  private val scope: CoroutineScope,
  private val drawerState: DrawerState
) {
  @Composable
  public operator fun invoke() {
    IconButton(
      onClick = { scope.launch { drawerState.open() } },
      content = `ComposableSingletons$MainActivityKt`.lambda_23
    )
  }
}
