/*
 * Shows the current pane inside a BottomPane and keeps a separate detent state for each of the six
 * Pane values. On each composition the detent for shownPane is read, and a remembered callback
 * writes any detent change back into that pane's own state. Switching panes therefore brings back
 * the detent each pane last had. The header, body and dismiss action are passed through unchanged.
 */
package com.artemis.app.ui.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

/** Animated content showing the current pane as a [BottomPane], with a separate detent per pane. */
internal class MapScreenBottomPane(
    private val shownPane: Pane,
    private val available: Float,
    private val dropperDetent: MutableState<PaneDetent>,
    private val detailsDetent: MutableState<PaneDetent>,
    private val layersDetent: MutableState<PaneDetent>,
    private val drawDetent: MutableState<PaneDetent>,
    private val areaDetent: MutableState<PaneDetent>,
    private val trackDetent: MutableState<PaneDetent>,
    private val dismissPane: () -> Unit,
    private val paneHeader: @Composable () -> Unit,
    private val paneBody: @Composable ColumnScope.() -> Unit,
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // Reading .value here subscribes this composition to the chosen pane's state, so a detent
        // write leads to recomposition.
        val detent = when (shownPane) {
            Pane.DROPPER -> dropperDetent.value
            Pane.DETAILS -> detailsDetent.value
            Pane.LAYERS -> layersDetent.value
            Pane.DRAW -> drawDetent.value
            Pane.AREA -> areaDetent.value
            Pane.TRACK -> trackDetent.value
        }
        // Keyed on the pane and all six state objects, so the lambda is rebuilt only when one of
        // those keys changes, not on every detent update.
        val onDetentChange = remember(
            shownPane, dropperDetent, detailsDetent, layersDetent, drawDetent, areaDetent, trackDetent,
        ) {
            { d: PaneDetent ->
                when (shownPane) {
                    Pane.DROPPER -> dropperDetent.value = d
                    Pane.DETAILS -> detailsDetent.value = d
                    Pane.LAYERS -> layersDetent.value = d
                    Pane.DRAW -> drawDetent.value = d
                    Pane.AREA -> areaDetent.value = d
                    Pane.TRACK -> trackDetent.value = d
                }
            }
        }
        // The available height arrives in pixels and is converted to Dp with the current density
        // before it reaches BottomPane.
        BottomPane(
            detent = detent,
            availableHeight = with(LocalDensity.current) { available.toDp() },
            onDetentChange = onDetentChange,
            onDismiss = dismissPane,
            header = paneHeader,
            content = paneBody,
        )
    }
}
