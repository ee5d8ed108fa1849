/*
 * Holds two boolean flags as one value compared by content.
 */
package com.artemis.app.ui

internal data class Traffic(val rx: Boolean, val tx: Boolean)
