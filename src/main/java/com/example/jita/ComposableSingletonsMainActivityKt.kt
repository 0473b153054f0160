/*
 * Holds five fixed composable slots (four icons and one placeholder text) as vals of one object,
 * so every use reads the same lambda instance; none reads outside state, so no setup or call order
 * is needed.
 */
package com.example.jita

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared, capture-free composable lambdas of MainActivity, created once and reused.
object `ComposableSingletons$MainActivityKt` {
    // Drawer item icon
    internal val lambda_19: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) }
    // Search field placeholder
    internal val lambda_20: @Composable () -> Unit = { Text("Search tasks") }
    /**
     * Unlike lambda_19, this and the next two icons pass a content description, so accessibility
     * services have a label to announce.
     */
    internal val lambda_21: @Composable () -> Unit = { Icon(Icons.Filled.Close, contentDescription = "Close search") }
    internal val lambda_23: @Composable () -> Unit = { Icon(Icons.Filled.Menu, contentDescription = "Open menu") }
    /**
     * The label is fixed text, like every string in this object.
     */
    internal val lambda_24: @Composable () -> Unit = { Icon(Icons.Filled.Search, contentDescription = "Search") }
}
