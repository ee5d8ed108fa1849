package com.artemis.app.ui.map

import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MapTrack

/** Map markers, areas and tracks together with a separate source map for each layer. */
private data class MapContent(
    val markers: List<MapMarker>,
    val areas: List<MapArea>,
    val tracks: List<MapTrack>,
    val markerSources: Map<String, String>,
    val areaSources: Map<String, String>,
    val trackSources: Map<String, String>,
)
