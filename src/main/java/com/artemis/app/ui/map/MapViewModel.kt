package com.artemis.app.ui.map

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.artemis.app.ArtemisApplication
import com.artemis.app.notifications.MapFocus
import com.artemis.shared.geo.CoordinateFormat
import com.artemis.shared.geo.CoordinateParse
import com.artemis.shared.geo.Coordinates
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.AreaEntity
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapItem
import com.artemis.shared.model.MapItemKind
import com.artemis.shared.model.MapLayerEntry
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MapSource
import com.artemis.shared.model.MapVisibility
import com.artemis.shared.model.MarkerType
import com.artemis.shared.model.Sidc
import com.artemis.shared.model.SymbolEntity
import com.artemis.shared.model.Trigger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.UUID

/**
 * Single source of map screen state: the init collectors mirror repository and settings flows into
 * it, and the actions below change it. Writes go through update, so a collector and an action that
 * change it at once do not overwrite each other's fields.
 */
class MapViewModel(app: Application) : AndroidViewModel(app) {
    private val manager = (app as ArtemisApplication).galdevelManager
    private val peerRegistry = (app as ArtemisApplication).peerRegistry
    private val broadcaster = (app as ArtemisApplication).markerBroadcaster
    private val markerRepository = (app as ArtemisApplication).markerRepository
    private val areaRepository = (app as ArtemisApplication).areaRepository
    private val settingsStore = (app as ArtemisApplication).settingsStore
    private val dataPackages = (app as ArtemisApplication).dataPackageSync
    private val basemaps = (app as ArtemisApplication).basemapRepository
    private val areaBroadcaster = (app as ArtemisApplication).areaBroadcaster
    private val packageSources = (app as ArtemisApplication).packageSources
    // Hides and triggers are stored per mission. Each action reads the mission value at call time.
    private val activeMission = settingsStore.activeMission

    /** Hidden keys of the active mission. */
    private val hidden = combine(settingsStore.hiddenEntries, activeMission, ::hiddenSetLookup)

    /** Package source names, filled from the package index. */
    private val sourceNames = MutableStateFlow<Map<String, String>>(emptyMap())

    internal val _uiState = MutableStateFlow(MapUiState())
    val uiState: StateFlow<MapUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            peerRegistry.peers.collect { peers ->
                _uiState.update { it.copy(peers = peers) }
            }
        }
        viewModelScope.launch {
            markerRepository.markers.collect { markers ->
                _uiState.update { it.copy(markers = markers) }
            }
        }
        viewModelScope.launch {
            areaRepository.areas.collect { areas ->
                _uiState.update { it.copy(areas = areas) }
            }
        }
        viewModelScope.launch {
            combine(basemaps.basemaps, basemaps.active) { maps, active -> maps to active }.collect { (maps, active) ->
                _uiState.update { it.copy(basemaps = maps.map { m -> BasemapOption(m.id, m.name, m.maxZoom) }, activeBasemapId = active.id) }
            }
        }
        // Package layers, re-evaluated on package, hidden-key and basemap changes.
        viewModelScope.launch {
            combine(dataPackages.packages, hidden, basemaps.active) { packages, hiddenSet, basemap ->
                MapSources.build(packages, hiddenSet, basemap)
            }.collect { styleJson ->
                _uiState.update { it.copy(styleJson = styleJson) }
            }
        }
        // Trigger overrides of the active mission.
        viewModelScope.launch {
            combine(settingsStore.triggers, activeMission, settingsStore.settings) { all, m, settings ->
                (all[m] ?: emptyMap()) to settings.notifyTriggers
            }.collect { (triggers, enabled) ->
                _uiState.update { it.copy(triggers = triggers, triggersEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            combine(hidden, settingsStore.mapLabels) { hiddenSet, labels -> hiddenSet to labels }
                .collect { (hiddenSet, labels) ->
                    _uiState.update { it.copy(hidden = hiddenSet, labels = labels) }
                }
        }
        viewModelScope.launch {
            // combine emits only after both flows of the current index have emitted once.
            // flatMapLatest drops the providers and labels subscriptions of a replaced index, so
            // names never mix two indexes.
            packageSources.index.flatMapLatest { index ->
                combine(
                    packageSources.providers(index),
                    packageSources.labels(index),
                ) { providers, labels ->
                    index.sourceNames(providers, labels)
                }
            }.collect { names ->
                sourceNames.value = names
            }
        }
        // Package tracks are derived off the main thread, only when they actually change.
        viewModelScope.launch {
            // flowOn moves the flatten and compare upstream onto IO. Only the collect runs in
            // viewModelScope.
            MapTracksFlow(dataPackages.packages)
                .map { tracks -> tracks.map { it.first } }
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .collect { tracks ->
                    _uiState.update { it.copy(tracks = tracks) }
                }
        }
        // Which package source each marker and area came from.
        viewModelScope.launch {
            // This collector reads _uiState and also writes to it. Without distinctUntilChanged on
            // the markers/areas pair, its own markerSources/areaSources write would re-emit and
            // rebuild the sources for unchanged data.
            combine(
                _uiState.map { it.markers to it.areas }.distinctUntilChanged(),
                dataPackages.packages,
                sourceNames,
            ) { (markers, areas), packages, names ->
                MapItemSources.of(markers, areas, packages, names)
            }.collect { sources ->
                _uiState.update { it.copy(markerSources = sources.markers, areaSources = sources.areas, trackSources = sources.tracks, sources = sources.sources) }
            }
        }
    }

    fun onToggleLayers() = _uiState.update {
        // Only one split pane at a time.
        if (it.layersOpen) it.copy(layersOpen = false) else it.closingPanes().copy(layersOpen = true)
    }
    fun closeLayers() = _uiState.update { it.copy(layersOpen = false) }

    // --- Layer toggles: hides of the active mission (MapVisibility).
    fun onToggleItem(item: MapItem) = settingsStore.setHidden(activeMission.value, MapVisibility.toggleItem(item, _uiState.value.hidden))
    fun onToggleEntry(entry: MapLayerEntry) = settingsStore.setHidden(activeMission.value, MapVisibility.toggleEntry(entry, _uiState.value.hidden))
    fun onToggleSource(source: MapSource) = settingsStore.setHidden(activeMission.value, MapVisibility.toggleSource(source, _uiState.value.hidden))

    // --- Tactical actions ---

    /** Hide the selected marker from view (active mission). */
    fun onHideSelected() {
        val marker = _uiState.value.selectedMarker ?: return
        // The key is added to the current set rather than replacing it, so earlier hides stay in
        // place.
        settingsStore.setHidden(activeMission.value, _uiState.value.hidden + MapVisibility.markerKey(marker.id))
        onClearSelection()
    }

    /** Set the selected marker's trigger for the active mission. */
    fun onMarkerTrigger(trigger: Trigger?) {
        val marker = _uiState.value.selectedMarker ?: return
        settingsStore.setTrigger(activeMission.value, MapVisibility.markerKey(marker.id), trigger)
    }

    /** Set the selected drawn area's trigger (same contract as markers). */
    fun onAreaTrigger(trigger: Trigger?) {
        val area = _uiState.value.selectedArea ?: return
        settingsStore.setTrigger(activeMission.value, MapVisibility.areaKey(area.id), trigger)
    }

    /**
     * Focus a map item from outside the map. The item is awaited for up to
     * 5 s; if it does not show up in that time the request is dropped.
     */
    fun onFocus(focus: MapFocus) {
        viewModelScope.launch {
            // The item may not be in state yet, for example a marker still on its way from the
            // repository, so the state is watched until focusedItem returns it. After 5,000 ms
            // the request is dropped without any state change.
            val item = withTimeoutOrNull(FOCUS_WAIT_MS) {
                focusedItem(this@MapViewModel, focus)
            } ?: return@launch
            when (item.kind) {
                // The marker is looked up fresh from state. If it is gone, nothing is selected,
                // but focusRequest is still set below.
                MapItemKind.MARKER -> _uiState.value.markers.firstOrNull { it.id == item.id }
                    ?.let { onMarkerSelected(it) }
                else -> onAreaSelected(item.id)
            }
            // Ask the map to frame the focused item.
            _uiState.update { it.copy(focusRequest = item) }
        }
    }

    /** The map has framed [MapUiState.focusRequest]; clear the request. */
    fun onFocusHandled() = _uiState.update { it.copy(focusRequest = null) }

    /** "Show all": clear the hide set of the active mission. */
    fun onShowAll() = settingsStore.setHidden(activeMission.value, emptySet())

    /** Show or hide the map's text labels. */
    fun onLabelsChange(shown: Boolean) = settingsStore.setMapLabels(shown)

    fun onToggleDropper() = _uiState.update {
        // Closing the dropper also disarms it, so a later map tap does not drop a marker.
        if (it.dropperOpen) it.copy(dropperOpen = false, selectedType = null, placementMode = false)
        else it.closingPanes().copy(dropperOpen = true)
    }
    fun closeDropper() = _uiState.update { it.copy(dropperOpen = false, selectedType = null, placementMode = false) }

    fun onMarkerSelected(marker: MapMarker) = _uiState.update { it.closingPanes().copy(selectedMarker = marker) }

    // Relocating is reset as well, so a later tap cannot move a marker that is no longer selected.
    fun onClearSelection() = _uiState.update { it.copy(selectedMarker = null, detailsOpen = false, relocating = false) }

    /** Open the details editor, seeded from the selected marker. */
    fun onOpenDetails() = _uiState.update {
        val marker = it.selectedMarker
        if (marker != null) {
            it.copy(
                detailsOpen = true,
                relocating = false,
                editName = marker.title,
                editType = marker.type,
                editEntity = Sidc.entityOf(marker.symbolId),
                editLayer = marker.layer,
            )
        } else it
    }

    // Layer names are capped at 16 characters.
    fun onEditLayerChange(layer: String) = _uiState.update { it.copy(editLayer = layer.take(16)) }
    fun onPendingLayerChange(layer: String) = _uiState.update { it.copy(pendingLayer = layer.take(16)) }

    fun onSelectBasemap(id: String) {
        basemaps.select(id)
    }

    // --- Area drawing ---

    fun onToggleDraw() = _uiState.update {
        // Closing the drawing pane discards any half-traced draft.
        if (it.drawOpen) it.copy(drawOpen = false, draft = AreaDraft())
        else it.closingPanes().copy(drawOpen = true)
    }
    fun closeDraw() = _uiState.update { it.copy(drawOpen = false, draft = AreaDraft()) }

    /** Pick a shape to trace; picking the current one again drops it. */
    fun onDrawShape(shape: AreaShape) = _uiState.update {
        // Re-picking the current shape clears the draft. Any other shape starts an empty draft of
        // that shape.
        it.copy(draft = if (it.draft.shape == shape) AreaDraft() else AreaDraft(shape))
    }
    fun onDrawUndo() = _uiState.update { it.copy(draft = it.draft.undo()) }
    fun onDrawRadiusChange(metres: Double) = _uiState.update {
        // A negative radius is clamped to 0.0, for example -5.0 becomes 0.0.
        it.copy(draft = it.draft.copy(radiusMeters = metres.coerceAtLeast(0.0)))
    }
    fun onDraftFormChange(form: AreaForm) = _uiState.update { it.copy(draftForm = form) }

    /** Save the finished draft as a new area and broadcast it; the shape stays armed. */
    fun onSaveDraft() {
        val s = _uiState.value
        val draft = s.draft
        // Nothing is saved without a shape and a complete draft.
        val shape = draft.shape ?: return
        if (!draft.complete) return
        val area = AreaStyle.apply(
            s.draftForm,
            MapArea(
                id = UUID.randomUUID().toString(),
                title = "",
                symbolId = AreaStyle.symbolId(s.draftForm.side, AreaEntity.GENERAL_AREA),
                shape = shape,
                points = draft.points,
                radiusMeters = if (shape == AreaShape.CIRCLE) draft.radiusMeters else 0.0,
                reporter = settingsStore.settings.value.callsign,
                timestampMillis = System.currentTimeMillis(),
            ),
        )
        viewModelScope.launch {
            // The area returned by place is the one broadcast, not the local copy.
            areaBroadcaster.broadcast(areaRepository.place(area))
        }
        // A fresh draft of the same shape keeps tracing armed. Only the name is cleared, so the
        // other form fields carry over to the next area.
        _uiState.update { it.copy(draft = AreaDraft(shape), draftForm = it.draftForm.copy(title = "")) }
    }

    /** True while a press means *pick an area* on the map (not trace). */
    fun canPickArea(): Boolean = _uiState.value.let { !it.relocating && !it.armed && !it.drawing }

    /** Select a drawn area: open its spotlight with the edit form. */
    fun onAreaSelected(id: String) {
        // An unknown id leaves the state unchanged.
        val area = _uiState.value.areas.firstOrNull { it.id == id } ?: return
        _uiState.update { it.closingPanes().copy(selectedArea = area, areaForm = AreaStyle.formOf(area)) }
    }

    fun closeArea() = _uiState.update { it.copy(selectedArea = null) }

    fun onAreaFormChange(form: AreaForm) = _uiState.update { it.copy(areaForm = form) }

    fun onSaveArea() {
        val s = _uiState.value
        val area = s.selectedArea ?: return
        val saved = AreaStyle.apply(s.areaForm, area).copy(timestampMillis = System.currentTimeMillis())
        viewModelScope.launch {
            areaBroadcaster.broadcast(areaRepository.place(saved))
        }
        // State is updated at once with the local copy. It does not wait for the repository write.
        _uiState.update { it.copy(selectedArea = saved, areaForm = AreaStyle.formOf(saved)) }
    }

    fun onDeleteArea() {
        val area = _uiState.value.selectedArea ?: return
        // Ids listed in areaSources came from a package and are never deleted here.
        if (area.id in _uiState.value.areaSources) return // package-sourced, read-only
        viewModelScope.launch {
            // A broadcast is sent only when delete returns a value.
            areaRepository.delete(area.id)?.let { areaBroadcaster.broadcast(it) }
        }
        closeArea()
    }

    /** Select a track layer: open its spotlight. */
    fun onTrackSelected(id: String) {
        val track = _uiState.value.tracks.firstOrNull { it.id == id } ?: return
        _uiState.update { it.closingPanes().copy(selectedTrack = track) }
    }

    fun closeTrack() = _uiState.update { it.copy(selectedTrack = null) }

    /** Hide the selected track (active mission). */
    fun onHideTrack() {
        val track = _uiState.value.selectedTrack ?: return
        settingsStore.setHidden(activeMission.value, _uiState.value.hidden + MapVisibility.trackKey(track.id))
        closeTrack()
    }

    fun onHideArea() {
        val area = _uiState.value.selectedArea ?: return
        settingsStore.setHidden(activeMission.value, _uiState.value.hidden + MapVisibility.areaKey(area.id))
        closeArea()
    }

    fun onCloseDetails() = _uiState.update { it.copy(detailsOpen = false) }
    fun onEditNameChange(name: String) = _uiState.update { it.copy(editName = name) }
    fun onEditTypeSelect(type: MarkerType) = _uiState.update { it.copy(editType = type) }
    fun onEditEntitySelect(entity: SymbolEntity) = _uiState.update { it.copy(editEntity = entity) }

    fun onSaveDetails() {
        val s = _uiState.value
        val marker = s.selectedMarker ?: return
        // The layer is trimmed and the symbol is rebuilt from the edited type and entity.
        save(marker.copy(title = s.editName, type = s.editType, symbolId = Sidc.compose(s.editType, s.editEntity), layer = s.editLayer.trim(), timestampMillis = System.currentTimeMillis()))
    }

    // --- Relocate ---

    fun onStartRelocate() = _uiState.update { if (it.selectedMarker != null) it.copy(detailsOpen = false, relocating = true) else it }
    fun onCancelRelocate() = _uiState.update { it.copy(relocating = false) }

    /** Move the selected marker to ([latitude],[longitude]); shared by taps and typed coordinates. */
    private fun moveSelectedTo(latitude: Double, longitude: Double) {
        val marker = _uiState.value.selectedMarker ?: return
        save(marker.copy(latitude = latitude, longitude = longitude, timestampMillis = System.currentTimeMillis()))
        _uiState.update { it.copy(relocating = false) }
    }

    private fun save(updated: MapMarker) {
        viewModelScope.launch {
            val saved = markerRepository.place(updated)
            broadcaster.broadcast(saved)
        }
        // The selection shows the local copy right away. The saved result is only broadcast.
        _uiState.update { it.copy(selectedMarker = updated) }
    }

    // --- Coordinate entry ---

    fun onOpenPlaceCoordinates(position: LatLon? = null) {
        // Only meaningful once a type is armed.
        if (_uiState.value.selectedType == null) return
        // The dialog opens empty when no position is given.
        openCoordinateDialog(CoordinateTarget.PLACE, position)
    }

    fun onOpenMoveCoordinates() {
        val marker = _uiState.value.selectedMarker ?: return
        openCoordinateDialog(CoordinateTarget.MOVE, LatLon(marker.latitude, marker.longitude))
    }

    private fun openCoordinateDialog(target: CoordinateTarget, position: LatLon?) {
        _uiState.update {
            it.copy(
                coordinateDialog = target,
                // Pre-fill from a map long-press (or the marker's current position).
                coordinateInput = position?.let { pos -> Coordinates.format(pos, it.coordinateFormat) } ?: "",
            )
        }
    }

    fun onDismissCoordinates() = _uiState.update { it.copy(coordinateDialog = null, coordinateInput = "") }

    /** Switch the format live; re-print the current value in the new system. */
    fun onCoordinateFormatSelect(format: CoordinateFormat) = _uiState.update {
        it.copy(
            coordinateFormat = format,
            coordinateInput = reformat(it.coordinateInput, format),
        )
    }

    /** Re-render parseable input in [format]; pass anything else through untouched. */
    private fun reformat(input: String, format: CoordinateFormat): String =
        (Coordinates.parse(input) as? CoordinateParse.Ok)?.let { Coordinates.format(it.position, format) } ?: input

    fun onCoordinateInputChange(text: String) = _uiState.update { it.copy(coordinateInput = text) }

    fun onConfirmCoordinates() {
        val s = _uiState.value
        // Input that does not parse leaves the dialog open with its text.
        val ok = Coordinates.parse(s.coordinateInput) as? CoordinateParse.Ok ?: return
        val pos = ok.position
        when (s.coordinateDialog) {
            // If the type was cleared, nothing is placed, but the dialog is still dismissed below.
            CoordinateTarget.PLACE -> if (s.selectedType != null) placeMarkerAt(pos.latitude, pos.longitude)
            CoordinateTarget.MOVE -> moveSelectedTo(pos.latitude, pos.longitude)
            // Without an open dialog, the state is left untouched.
            null -> return
        }
        onDismissCoordinates()
    }

    // --- Marker placement: affiliation → entity → place ---

    fun onNameChange(name: String) = _uiState.update { it.copy(pendingName = name) }

    /** Pick an affiliation: set it and arm with the generic entity. */
    fun onAffiliationSelect(type: MarkerType) = _uiState.update {
        // A new affiliation always resets the entity to GENERIC.
        it.copy(pendingType = type, placementMode = true, selectedType = type, pendingEntity = SymbolEntity.GENERIC)
    }

    /** Refine the marker with a specialized entity glyph; stays armed. */
    fun onEntitySelect(entity: SymbolEntity) = _uiState.update {
        // Falls back to pendingType when no type was selected yet.
        it.copy(placementMode = true, selectedType = it.selectedType ?: it.pendingType, pendingEntity = entity)
    }

    /** A tap: add a draft vertex, move the selected marker, drop a marker, or deselect. */
    fun onMapTap(latitude: Double, longitude: Double) {
        val s = _uiState.value
        when {
            // Drawing takes priority over relocating and placing.
            s.drawing -> _uiState.update { it.copy(draft = it.draft.tap(LatLon(latitude, longitude))) }
            s.relocating -> moveSelectedTo(latitude, longitude)
            s.armed -> placeMarkerAt(latitude, longitude)
            // A tap deselects only when no mode is active. With nothing selected, the tap does
            // nothing.
            s.selectedMarker != null -> onClearSelection()
        }
    }

    /**
     * A long-press: open coordinate entry seeded at the pressed point (only
     * while relocating or armed; otherwise the long-press is not consumed).
     */
    fun onMapLongPress(latitude: Double, longitude: Double): Boolean {
        val s = _uiState.value
        val pos = LatLon(latitude, longitude)
        return when {
            // Relocating wins over armed, so a long-press moves the selected marker instead of
            // placing a new one.
            s.relocating -> { openCoordinateDialog(CoordinateTarget.MOVE, pos); true }
            s.armed -> { openCoordinateDialog(CoordinateTarget.PLACE, pos); true }
            else -> false
        }
    }

    private fun placeMarkerAt(latitude: Double, longitude: Double) {
        val s = _uiState.value
        val marker = MapMarker(
            id = UUID.randomUUID().toString(),
            latitude = latitude,
            longitude = longitude,
            title = s.pendingName,
            type = s.pendingType,
            symbolId = Sidc.compose(s.pendingType, s.pendingEntity),
            reporter = settingsStore.settings.value.callsign,
            layer = s.pendingLayer.trim(),
            timestampMillis = System.currentTimeMillis(),
        )
        viewModelScope.launch {
            val saved = markerRepository.place(marker)
            broadcaster.broadcast(saved)
        }
        // A placement disarms after one marker. The new id is kept in lastPlacedId.
        _uiState.update { it.copy(placementMode = false, lastPlacedId = marker.id) }
    }

    fun onDeleteMarker(id: String) {
        // Package-sourced markers are read-only and are never deleted here.
        if (id in _uiState.value.markerSources) return // package-sourced, read-only
        viewModelScope.launch {
            markerRepository.delete(id)?.let { broadcaster.broadcast(it) }
        }
        _uiState.update {
            // The selection and its edit modes are cleared only when the deleted marker is the
            // selected one.
            if (it.selectedMarker?.id == id) it.copy(selectedMarker = null, detailsOpen = false, relocating = false) else it
        }
    }
}
