/*
 * Shows a scrollable modal drawer sheet with one navigation item per pair in drawerItems, and
 * marks as selected the item whose route equals currentRoute. A click launches drawerState.close()
 * on the given scope and, for a different route, navigates there through navController. Selection
 * comes only from currentRoute, so the highlight moves only when the caller passes the new route.
 */
package com.example.jita

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ModalDrawerSheetLambda(
  private val drawerItems: List<Pair<String, String>>,
  private val currentRoute: String?,
  private val scope: CoroutineScope,
  private val drawerState: DrawerState,
  private val navController: NavHostController
) {
  @Composable
  public operator fun invoke() {
    ModalDrawerSheet(
      // The routes outnumber a small screen's height, so the sheet scrolls.
      modifier = Modifier.verticalScroll(rememberScrollState()),
      drawerContainerColor = MaterialTheme.colorScheme.surface
    ) {
      Spacer(Modifier.height(12.dp))
      // Each pair is destructured as route first and label second, and a null currentRoute leaves
      // every item unselected.
      drawerItems.forEach { (route, label) ->
        val selected = route == currentRoute
        val onSurface = MaterialTheme.colorScheme.onSurface
        val drawerColors = NavigationDrawerItemDefaults.colors(
          unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
          unselectedTextColor = onSurface
        )
        NavigationDrawerItem(
          label = {
            DrawerItemLabel(
              text = label
            )
          },
          selected = selected,
          onClick = {
            scope.launch { drawerState.close() }
            // Navigate only when a different destination was picked
            if (route != currentRoute) {
              navController.navigate(route) {
                // Popping to the start destination with saveState stops the back stack from
                // growing on each switch, and it stores the popped screens' state so restoreState
                // can bring it back later.
                popUpTo(navController.graph.startDestinationId) { saveState = true }
                // launchSingleTop stops a second copy of the target from being pushed when it is
                // already on top.
                launchSingleTop = true
                restoreState = true
              }
            }
          },
          modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
          icon = `ComposableSingletons$MainActivityKt`.lambda_19,
          colors = drawerColors
        )
      }
    }
  }
}
