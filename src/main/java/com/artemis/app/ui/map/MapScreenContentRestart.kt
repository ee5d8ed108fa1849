package com.artemis.app.ui.map

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Re-runs [restartMapScreenContent] with the captured arguments when the group recomposes. */
class MapScreenContentRestart(
    val flag: Boolean,
    val state: MapUiState,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val fourthAction: () -> Unit,
    val fifthAction: () -> Unit,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * Passes the captured changed and defaults unchanged, together with this call's composer and
     * its own changedFlags.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        restartMapScreenContent(
            flag, state, firstAction, secondAction, thirdAction, fourthAction, fifthAction, modifier,
            changed, defaults, composer, changedFlags,
        )
    }
}
