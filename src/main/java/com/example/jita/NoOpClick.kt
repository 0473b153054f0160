/*
 * A click handler that does nothing, shared as one instance.
 */
package com.example.jita

internal object NoOpClick : () -> Unit {
    override fun invoke() = Unit
}
