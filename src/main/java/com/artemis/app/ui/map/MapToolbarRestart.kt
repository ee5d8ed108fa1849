/*
 * A (Composer, Int) function object that stores every argument of a toolbar call and, on each
 * invoke, passes them with the supplied composer and changedFlags to restartMapToolbar. changed
 * and defaults stay as given at construction, while changedFlags comes fresh from each call.
 */
package com.artemis.app.ui.map

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Re-runs [restartMapToolbar] with the captured arguments when the group recomposes. */
class MapToolbarRestart(
    val wide: Boolean,
    val state: MapUiState,
    val onToggleDropper: () -> Unit,
    val onToggleDraw: () -> Unit,
    val onToggleLayers: () -> Unit,
    val onFit: () -> Unit,
    val onShowAll: () -> Unit,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        restartMapToolbar(
            wide, state, onToggleDropper, onToggleDraw, onToggleLayers, onFit, onShowAll, modifier,
            changed, defaults, composer, changedFlags,
        )
    }
}
