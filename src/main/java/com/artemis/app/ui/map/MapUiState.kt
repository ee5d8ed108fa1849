/*
 * Immutable state for the map screen, with defaults that describe an empty map and closed dialogs.
 * Stored fields hold markers, areas, tracks, peers and the in-progress edit, placement and drawing
 * inputs. Derived properties are recomputed on each read from those fields. Visibility lookups
 * pair each item with its source id from the id-keyed source maps and with the shared hidden set.
 */
package com.artemis.app.ui.map

import com.artemis.app.packages.PackageStyle
import com.artemis.shared.geo.CoordinateFormat
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapItem
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MapSource
import com.artemis.shared.model.MapTrack
import com.artemis.shared.model.MapVisibility
import com.artemis.shared.model.MarkerType
import com.artemis.shared.model.PeerPosition
import com.artemis.shared.model.Sidc
import com.artemis.shared.model.SymbolEntity
import com.artemis.shared.model.Trigger

/**
 * The style JSON starts as the package style built from no packages and an empty set, so the map
 * has a style before any source loads.
 */
data class MapUiState(
    val markers: List<MapMarker> = emptyList(),
    val areas: List<MapArea> = emptyList(),
    val peers: List<PeerPosition> = emptyList(),
    val dropperOpen: Boolean = false,
    val pendingName: String = "",
    val selectedType: MarkerType? = null,
    val placementMode: Boolean = false,
    val pendingType: MarkerType = MarkerType.FRIENDLY,
    val pendingEntity: SymbolEntity = SymbolEntity.GENERIC,
    val lastPlacedId: String? = null,
    val selectedMarker: MapMarker? = null,
    val detailsOpen: Boolean = false,
    val relocating: Boolean = false,
    val editName: String = "",
    val editType: MarkerType = MarkerType.UNKNOWN,
    val editEntity: SymbolEntity = SymbolEntity.GENERIC,
    val coordinateDialog: CoordinateTarget? = null,
    val coordinateFormat: CoordinateFormat = CoordinateFormat.DD,
    val coordinateInput: String = "",
    val styleJson: String = PackageStyle.build(emptyList(), emptySet()),
    val layersOpen: Boolean = false,
    val sources: List<MapSource> = emptyList(),
    val markerSources: Map<String, String> = emptyMap(),
    val areaSources: Map<String, String> = emptyMap(),
    val tracks: List<MapTrack> = emptyList(),
    val trackSources: Map<String, String> = emptyMap(),
    val selectedTrack: MapTrack? = null,
    val hidden: Set<String> = emptySet(),
    val labels: Boolean = true,
    val pendingLayer: String = "",
    val editLayer: String = "",
    val basemaps: List<BasemapOption> = emptyList(),
    val activeBasemapId: String = "",
    val drawOpen: Boolean = false,
    val draft: AreaDraft = AreaDraft(),
    val draftForm: AreaForm = AreaForm(),
    val selectedArea: MapArea? = null,
    val areaForm: AreaForm = AreaForm(),
    val triggers: Map<String, Trigger> = emptyMap(),
    val triggersEnabled: Boolean = true,
    val focusRequest: MapItem? = null,
) {
    // Collects marker and area layers, drops empty names, removes duplicates and sorts them;
    // markers on "b" and "" plus areas on "a" and "b" give ["a", "b"].
    val layerNames: List<String>
        get() = (markers.map { it.layer } + areas.map { it.layer })
            .filter { it.isNotEmpty() }.distinct().sorted()

    // True only while the draw panel is open and the draft already has a shape.
    val drawing: Boolean get() = drawOpen && draft.shape != null
    // Compares the form rebuilt from the selected area with the edited form; with no selection it
    // is false.
    val areaDirty: Boolean get() = selectedArea?.let { AreaStyle.formOf(it) != areaForm } ?: false

    val visibleMarkers: List<MapMarker>
        get() = markers.filter { MapVisibility.showsMarker(markerSources[it.id], it, hidden) }
    val visibleAreas: List<MapArea>
        get() = areas.filter { MapVisibility.showsArea(areaSources[it.id], it, hidden) }
    // A track missing from trackSources is treated as source "live", whereas markers and areas
    // pass null when unmapped.
    val visibleTracks: List<MapTrack>
        get() = tracks.filter { MapVisibility.showsTrack(trackSources[it.id] ?: "live", it, hidden) }
    val hiddenCount: Int get() = MapVisibility.hiddenCount(sources, hidden)

    // Requires both placement mode and a chosen type.
    val armed: Boolean get() = placementMode && selectedType != null
    // Looks the id up in the current markers, so it becomes null once that marker is removed.
    val lastPlaced: MapMarker? get() = lastPlacedId?.let { id -> markers.firstOrNull { it.id == id } }
    // The entity is compared through Sidc.entityOf on the stored symbolId, because the marker
    // keeps a symbol id rather than an entity; with no selection it is false.
    val detailsDirty: Boolean get() = selectedMarker?.run {
        editName != title || editType != type ||
            editEntity != Sidc.entityOf(symbolId) || editLayer != layer
    } ?: false
}
