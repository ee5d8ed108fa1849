package com.artemis.app.ui.map

import androidx.compose.runtime.Composable
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MapTrack

/**
 * Header for the pane currently shown. The details, area and track headers fall back to the last
 * selected marker/area/track, so they still render after the selection clears.
 */
@Composable
internal fun MapScreenPaneHeader(
    shownPane: Pane,
    viewModel: MapViewModel,
    selected: MapMarker?,
    selectedArea: MapArea?,
    selectedTrack: MapTrack?,
    uiState: MapUiState,
    lastSelectedMarker: MapMarker?,
    lastSelectedArea: MapArea?,
    lastSelectedTrack: MapTrack?,
) {
    when (shownPane) {
        Pane.DROPPER -> PointDropperHeader(uiState, viewModel::closeDropper)
        // The live selection wins over the last one; with neither, nothing is drawn. The area and
        // track headers follow the same rule.
        Pane.DETAILS -> (selected ?: lastSelectedMarker)?.let { MarkerDetailsHeader(it, viewModel::onCloseDetails) }
        Pane.LAYERS -> LayersHeader(uiState, viewModel::onShowAll, viewModel::closeLayers)
        Pane.DRAW -> DrawHeader(uiState, viewModel::closeDraw)
        Pane.AREA -> (selectedArea ?: lastSelectedArea)?.let { AreaHeader(it, viewModel::closeArea) }
        Pane.TRACK -> (selectedTrack ?: lastSelectedTrack)?.let { TrackHeader(it, onClose = viewModel::closeTrack) }
    }
}
