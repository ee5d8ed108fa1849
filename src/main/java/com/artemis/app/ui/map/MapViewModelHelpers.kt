package com.artemis.app.ui.map

/** Focus wait, in milliseconds. */
internal const val FOCUS_WAIT_MS = 5_000L

/**
 * Returns a copy of this state with the sidebar panes closed, their selections cleared and the
 * area draft reset. All other state is kept.
 */
internal fun MapUiState.closingPanes() = copy(
    detailsOpen = false,
    dropperOpen = false,
    layersOpen = false,
    drawOpen = false,
    selectedMarker = null,
    selectedTrack = null,
    selectedArea = null,
    draft = AreaDraft(),
)

/**
 * Bounding box as [minLon, minLat, maxLon, maxLat]. For example, [[1, 5], [3, 2]] gives [1, 2, 3,
 * 5]. Values past index 1 are ignored.
 */
internal fun cornersBox(corners: List<List<Double>>): List<Double>? {
    // A corner with a single value still counts toward longitude.
    val lons = corners.mapNotNull { it.getOrNull(0) }
    val lats = corners.mapNotNull { it.getOrNull(1) }
    // min() and max() throw on empty lists, so this returns null instead.
    if (lons.isEmpty() || lats.isEmpty()) return null
    // [minX, minY, maxX, maxY]
    return listOf(lons.min(), lats.min(), lons.max(), lats.max())
}
