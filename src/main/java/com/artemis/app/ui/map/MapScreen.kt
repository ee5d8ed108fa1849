/*
 * Hosts a MapLibre MapView inside Compose and keeps it in step with the map view model's state.
 * The view is created once and driven by the lifecycle owner's events. When the map is ready,
 * mapScreenMapReady installs the tap handlers, stores the map in handle and bumps initTrigger. The
 * state's style JSON is loaded into the map, and the loaded Style keys every overlay sync, while
 * markers and peers are re-added as annotations. The open pane comes from state flags and shows at
 * the side when wide or as a bottom sheet when narrow; the last selections are kept so it can
 * animate out. frame and pointsOf turn items into camera moves.
 */
package com.artemis.app.ui.map

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.ButtonTone
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.navBarHeight
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.AreaGeometry
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapItem
import com.artemis.shared.model.MapItemKind
import com.artemis.shared.model.MapLayerEntry
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MapSource
import com.artemis.shared.model.MapTrack
import com.artemis.shared.model.MarkerType
import com.artemis.shared.model.Sidc
import com.artemis.shared.model.SymbolEntity
import com.artemis.shared.model.Triggers
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style

/** A package source's offline layer. Package overlays reach the map in the style JSON (PackageStyle), so none is handed over this way. */
@JvmInline
value class OfflineLayerUrl(val url: String)

/**
 * The map screen: the MapLibre map with markers, peers, areas, tracks and trigger outlines, the
 * toolbar, the radial menu of the selected marker, and the pane of the open sheet (docked at the
 * side when wide, a bottom sheet when narrow).
 */
@Composable
fun MapScreen(modifier: Modifier = Modifier, viewModel: MapViewModel) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    /**
     * Null until getMapAsync delivers the map; every effect below that needs the map checks for
     * it.
     */
    val handle = remember { mutableStateOf<MapLibreMap?>(null) }
    /**
     * Bumped once the map's listeners are wired, which re-runs the marker sync.
     */
    val initTrigger = remember { mutableIntStateOf(0) }
    /**
     * The Style last reported loaded; null until the first style finishes loading.
     */
    val loadedStyle = remember { mutableStateOf<Style?>(null) }
    /**
     * Goes up on every camera move; reading it makes a composition follow the camera.
     */
    val cameraTick = remember { mutableIntStateOf(0) }
    val mapView = remember {
        // MapLibre has to be initialised before a MapView is built; remember makes both happen
        // once while this screen stays in composition.
        MapLibre.getInstance(context)
        // onCreate is called here because the lifecycle observer below passes ON_CREATE on to
        // nothing.
        MapView(context).apply { onCreate(null) }
    }

    DisposableEffect(lifecycleOwner) {
        // Adding the observer replays the events up to the owner's current state, so a screen
        // entering an already resumed owner still starts and resumes the view.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        MapScreenOnDispose(lifecycleOwner, observer)
    }
    LaunchedEffect(mapView) {
        // Requested once per MapView; the callback stores the map and wires its listeners when the
        // map exists.
        mapView.getMapAsync(MapScreenMapReadyCallback(context, handle, viewModel, initTrigger, emptyMap()))
    }

    val map = handle.value
    // A new style drops the runtime sources, so every overlay below follows the loaded style.
    LaunchedEffect(map, state.styleJson) {
        // Runs again whenever the map appears or the style JSON changes; loadedStyle is set only
        // when loading completes, so no overlay syncs into a style still loading.
        map?.setStyle(Style.Builder().fromJson(state.styleJson), Style.OnStyleLoaded { loadedStyle.value = it })
    }
    val style = loadedStyle.value
    LaunchedEffect(style, state.visibleAreas, state.markers, state.labels) {
        // Area layers also take the markers and the labels flag, so a change to either resyncs
        // them.
        style?.let { AreaLayers.sync(it, state.visibleAreas, state.markers, state.labels) }
    }
    LaunchedEffect(style, state.draft, state.draftForm) {
        style?.let {
            // The draft uses the form's own colour when colorOf gives one, else the colour of its
            // side.
            AreaLayers.syncDraft(it, state.draft.ring, state.draft.taps, AreaStyle.colorOf(state.draftForm) ?: AreaStyle.sideArgb(state.draftForm.side))
        }
    }
    LaunchedEffect(style, state.visibleTracks, state.labels) {
        style?.let { TrackLayers.sync(it, state.visibleTracks, state.labels) }
    }
    LaunchedEffect(style, state.markers, state.areas, state.triggers) {
        // Trigger zones are built from all markers and areas, not only the visible ones.
        style?.let { TriggerLayers.sync(it, Triggers.zones(state.markers, state.areas, state.triggers)) }
    }
    LaunchedEffect(map, initTrigger.intValue, state.visibleMarkers, state.peers, state.labels) {
        // Annotations are added on the map rather than the style, so this is keyed on the map and
        // initTrigger, not on the loaded style.
        map?.let { syncMarkers(context, it, state) }
    }
    DisposableEffect(map) {
        // The listener is removed when the map changes or the screen leaves, so an old map doesn't
        // keep bumping the tick.
        val listener = MapLibreMap.OnCameraMoveListener { cameraTick.intValue++ }
        map?.addOnCameraMoveListener(listener)
        onDispose { map?.removeOnCameraMoveListener(listener) }
    }
    LaunchedEffect(map, state.focusRequest) {
        val item = state.focusRequest ?: return@LaunchedEffect
        // With no map yet the effect ends here and runs again when the map is set, since map is
        // one of its keys.
        if (map == null) return@LaunchedEffect
        frame(map, pointsOf(state, item))
        // Reports the request handled once framing has started.
        viewModel.onFocusHandled()
    }

    // The pane shown, and the selections it showed last, so it can animate out after they clear.
    val pane = when {
        // The order sets priority: the dropper wins over details, details need a selected marker,
        // and the area and track panes show only when no sheet flag is set.
        state.dropperOpen -> Pane.DROPPER
        state.detailsOpen && state.selectedMarker != null -> Pane.DETAILS
        state.layersOpen -> Pane.LAYERS
        state.drawOpen -> Pane.DRAW
        state.selectedArea != null -> Pane.AREA
        state.selectedTrack != null -> Pane.TRACK
        else -> null
    }
    /**
     * Defaults to DROPPER so shownPane is never null, even before any pane has opened.
     */
    val lastPane = remember { mutableStateOf(Pane.DROPPER) }
    val lastMarker = remember { mutableStateOf<MapMarker?>(null) }
    val lastArea = remember { mutableStateOf<MapArea?>(null) }
    val lastTrack = remember { mutableStateOf<MapTrack?>(null) }
    /**
     * Recorded after each composition is applied. The values stay when selections clear, so a
     * closing pane still has content during its exit animation.
     */
    SideEffect {
        pane?.let { lastPane.value = it }
        state.selectedMarker?.let { lastMarker.value = it }
        state.selectedArea?.let { lastArea.value = it }
        state.selectedTrack?.let { lastTrack.value = it }
    }
    /**
     * While pane is null the last pane stays shown until AnimatedVisibility has finished hiding
     * it.
     */
    val shownPane = pane ?: lastPane.value
    /**
     * A bbox of four numbers is read as [lon, lat, lon, lat]; for [10, 50, 11, 51] the frame spans
     * 50,10 to 51,11. Any other bbox, or none, falls back to every item's points.
     */
    val onFocusEntry: (MapLayerEntry) -> Unit = { entry ->
        map?.let { m ->
            frame(m, entry.bbox?.takeIf { it.size == 4 }?.let { listOf(LatLon(it[1], it[0]), LatLon(it[3], it[2])) }
                ?: entry.items.flatMap { pointsOf(state, it) })
        }
    }
    val onFocusItem: (MapItem) -> Unit = { item -> map?.let { frame(it, pointsOf(state, item)) } }
    /**
     * Fits the visible markers and the rings of visible areas; tracks and peers are not included.
     */
    val onFit: () -> Unit = {
        map?.let { m -> frame(m, state.visibleMarkers.map { it.latLng } + state.visibleAreas.flatMap { AreaGeometry.ringOf(it) }) }
    }
    val paneHeader: @Composable () -> Unit = {
        MapScreenPaneHeader(
            shownPane, viewModel, state.selectedMarker, state.selectedArea, state.selectedTrack, state,
            lastMarker.value, lastArea.value, lastTrack.value,
        )
    }
    val paneBody: @Composable ColumnScope.() -> Unit = {
        MapScreenPaneBody(
            shownPane, viewModel, state.selectedMarker ?: lastMarker.value, state.selectedArea ?: lastArea.value,
            state.selectedTrack ?: lastTrack.value, state, onFocusEntry, onFocusItem,
        )
    }

    BoxWithConstraints(modifier) {
        // A width of 600 dp or more docks the pane at the side; anything narrower uses the bottom
        // sheet.
        val wide = maxWidth >= 600.dp
        // The factory returns the remembered MapView, so the same view survives recomposition.
        AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize())

        // Quick actions ring the selected marker while no sheet or move is under way.
        val selected = state.selectedMarker
        // The radial shows only with a ready map and a selected marker, while neither the details
        // sheet nor a move is active.
        if (map != null && selected != null && !state.detailsOpen && !state.relocating) {
            // Reading the tick subscribes this block to camera moves, so the ring is re-projected
            // as the map pans or zooms.
            cameraTick.intValue
            // Projects the marker's coordinates to screen pixels to centre the ring.
            val at = map.projection.toScreenLocation(LatLng(selected.latitude, selected.longitude))
            // Delete is left out for markers listed in markerSources, the same rule the details
            // pane applies.
            MarkerRadial(
                center = Offset(at.x, at.y),
                actions = listOfNotNull(
                    RadialAction(ArtemisIcons.Info, "Details", onClick = viewModel::onOpenDetails),
                    RadialAction(ArtemisIcons.Move, "Move", onClick = viewModel::onStartRelocate),
                    RadialAction(ArtemisIcons.eyeOff, "Hide", onClick = viewModel::onHideSelected),
                    if (selected.id in state.markerSources) null
                    else RadialAction(ArtemisIcons.trash, "Delete", Artemis.danger) { viewModel.onDeleteMarker(selected.id) },
                ),
            )
        }

        // Placed below the navigation bar's height with an 8 dp margin.
        val toolbarModifier = Modifier.align(Alignment.TopStart).padding(start = 8.dp, top = navBarHeight + 8.dp)
        // The wide and narrow toolbars differ in layout and in the toggle handlers they receive.
        if (wide) {
            MapToolbar(
                true, state, ToggleDropperPrimary(viewModel), ToggleDrawPrimary(viewModel), ToggleLayersPrimary(viewModel),
                onFit, OnShowAll(viewModel), toolbarModifier,
            )
        } else {
            MapToolbar(
                false, state, ToggleDropperSecondary(viewModel), ToggleDrawSecondary(viewModel), ToggleLayersSecondary(viewModel),
                onFit, OnShowAll(viewModel), toolbarModifier,
            )
        }

        // While relocating, a banner asks for the new position and offers a cancel button.
        if (state.relocating) {
            Row(
                Modifier.align(Alignment.TopCenter).padding(top = navBarHeight + 56.dp)
                    .clip(MaterialTheme.shapes.small).background(Artemis.panelHeader).padding(horizontal = 10.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Hint("Tap the new position, or hold for coordinates.")
                ArtemisButton("Cancel", viewModel::onCancelRelocate, tone = ButtonTone.GHOST)
            }
        }

        if (wide) {
            // Slides in and out from the right by its own width.
            AnimatedVisibility(
                visible = pane != null,
                modifier = Modifier.align(Alignment.TopEnd),
                enter = slideInHorizontally { it },
                exit = slideOutHorizontally { it },
            ) {
                with(MapScreenSidePaneAnimated(paneHeader, paneBody)) { invoke() }
            }
        } else {
            // Each pane keeps its own detent across openings, starting at HALF.
            val dropperDetent = remember { mutableStateOf(PaneDetent.HALF) }
            val detailsDetent = remember { mutableStateOf(PaneDetent.HALF) }
            val layersDetent = remember { mutableStateOf(PaneDetent.HALF) }
            val drawDetent = remember { mutableStateOf(PaneDetent.HALF) }
            val areaDetent = remember { mutableStateOf(PaneDetent.HALF) }
            val trackDetent = remember { mutableStateOf(PaneDetent.HALF) }
            // Chosen by the pane on screen, so a dismiss during the exit animation closes the pane
            // being shown.
            val dismissPane: () -> Unit = when (shownPane) {
                Pane.DROPPER -> CloseDropper(viewModel)
                Pane.DETAILS -> OnCloseDetails(viewModel)
                Pane.LAYERS -> CloseLayers(viewModel)
                Pane.DRAW -> CloseDraw(viewModel)
                Pane.AREA -> CloseArea(viewModel)
                Pane.TRACK -> viewModel::closeTrack
            }
            AnimatedVisibility(
                visible = pane != null,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically { it },
                exit = slideOutVertically { it },
            ) {
                // The sheet gets the available height in pixels, taken from the box's constraints.
                with(
                    MapScreenBottomPane(
                        shownPane, constraints.maxHeight.toFloat(), dropperDetent, detailsDetent, layersDetent,
                        drawDetent, areaDetent, trackDetent, dismissPane, paneHeader, paneBody,
                    ),
                ) { invoke() }
            }
        }

        // The coordinate dialog shows whenever the state holds one, above the map and the panes.
        state.coordinateDialog?.let {
            CoordinateDialog(
                it, state.coordinateFormat, state.coordinateInput, viewModel::onCoordinateFormatSelect,
                viewModel::onCoordinateInputChange, viewModel::onConfirmCoordinates, viewModel::onDismissCoordinates,
            )
        }
    }
}

/**
 * The toolbar: place a marker, draw an area, layers and fit everything, laid out in a column when
 * [wide] and in a row otherwise, with the hidden chip while anything is hidden.
 */
@Composable
internal fun MapToolbar(
    wide: Boolean,
    state: MapUiState,
    onToggleDropper: () -> Unit,
    onToggleDraw: () -> Unit,
    onToggleLayers: () -> Unit,
    onFit: () -> Unit,
    onShowAll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The hidden chip appears only while hiddenCount is above zero; the fit button is never drawn
    // as active.
    val buttons: @Composable () -> Unit = {
        ToolButton(ArtemisIcons.Plus, "Place a marker", state.dropperOpen, onToggleDropper)
        ToolButton(ArtemisIcons.Area, "Draw an area", state.drawOpen, onToggleDraw)
        ToolButton(ArtemisIcons.Layers, "Layers", state.layersOpen, onToggleLayers)
        ToolButton(ArtemisIcons.Fit, "Show everything", false, onFit)
        if (state.hiddenCount > 0) HiddenChip(onShowAll)
    }
    // Wide stacks the buttons in a column and narrow lays them in a row, both spaced 6 dp apart.
    if (wide) Column(modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) { buttons() }
    else Row(modifier, horizontalArrangement = Arrangement.spacedBy(6.dp)) { buttons() }
}

/** The compiler's restart of [MapToolbar]: re-runs it in [composer]. */
internal fun restartMapToolbar(
    wide: Boolean,
    state: MapUiState,
    onToggleDropper: () -> Unit,
    onToggleDraw: () -> Unit,
    onToggleLayers: () -> Unit,
    onFit: () -> Unit,
    onShowAll: () -> Unit,
    modifier: Modifier,
    changed: Int,
    defaults: Int,
    composer: Composer,
    changedFlags: Int,
) {
    val content: @Composable () -> Unit = {
        MapToolbar(wide, state, onToggleDropper, onToggleDraw, onToggleLayers, onFit, onShowAll, modifier)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed or changedFlags or 1)
}

@Composable
private fun ToolButton(icon: ImageVector, description: String, active: Boolean, onClick: () -> Unit) {
    // Active tools get the accent colour on both border and icon; the 40 dp box is the tap target.
    Box(
        Modifier.size(40.dp)
            .clip(MaterialTheme.shapes.small)
            .border(1.dp, if (active) Artemis.accent else Artemis.borderStrong, MaterialTheme.shapes.small)
            .background(Artemis.panelHeader)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, description, Modifier.size(20.dp), tint = if (active) Artemis.accent else Artemis.textDescription)
    }
}

/** The body of the pane shown, wired to the view model; the twin of [MapScreenPaneHeader]. */
@Composable
internal fun ColumnScope.MapScreenPaneBody(
    shownPane: Pane,
    viewModel: MapViewModel,
    marker: MapMarker?,
    area: MapArea?,
    track: MapTrack?,
    uiState: MapUiState,
    onFocusEntry: (MapLayerEntry) -> Unit,
    onFocusItem: (MapItem) -> Unit,
) {
    // The details and area panes draw nothing when their item is null. Markers and areas listed as
    // coming from a source get a null delete callback, which leaves that option out.
    when (shownPane) {
        // "Same again" arms the last placed marker's affiliation, symbol and layer.
        Pane.DROPPER -> PointDropperBody(
            uiState, NameChange(viewModel), OnPendingLayerChange(viewModel), OnAffiliationSelect(viewModel),
            viewModel::onEntitySelect, { viewModel.onOpenPlaceCoordinates() },
        ) { last ->
            viewModel.onAffiliationSelect(last.type)
            // The entity is derived from the last marker's symbol id.
            viewModel.onEntitySelect(Sidc.entityOf(last.symbolId))
            viewModel.onPendingLayerChange(last.layer)
        }
        Pane.DETAILS -> marker?.let {
            MarkerDetailsBody(
                it, uiState, OnEditNameChange(viewModel), OnEditLayerChange(viewModel), OnEditTypeSelect(viewModel),
                OnEditEntitySelect(viewModel), OnSaveDetails(viewModel), OnStartRelocate(viewModel),
                OnOpenMoveCoordinates(viewModel), OnHideSelected(viewModel),
                if (it.id in uiState.markerSources) null else { { viewModel.onDeleteMarker(it.id) } },
                OnMarkerTrigger(viewModel),
            )
        }
        Pane.LAYERS -> LayersBody(
            uiState, OnLabelsChange(viewModel), OnSelectBasemap(viewModel), ToggleSource(viewModel),
            ToggleEntry(viewModel), ToggleItem(viewModel), onFocusEntry, onFocusItem,
        )
        Pane.DRAW -> DrawBody(
            uiState, DrawShape(viewModel), DrawUndo(viewModel), DrawRadiusChange(viewModel),
            DraftFormChange(viewModel), OnSaveDraft(viewModel),
        )
        Pane.AREA -> area?.let {
            AreaBody(
                it, uiState, OnAreaFormChange(viewModel), OnSaveArea(viewModel), OnHideArea(viewModel),
                if (it.id in uiState.areaSources) null else OnDeleteArea(viewModel), OnAreaTrigger(viewModel),
            )
        }
        Pane.TRACK -> track?.let { TrackBody(it, uiState, OnHideTrack(viewModel)) }
    }
}

/**
 * The body of MapScreen's getMapAsync callback: keeps the map, wires taps (area or track pick,
 * else the view model's tap), long-presses and marker taps, and signals the first markers sync.
 */
internal fun mapScreenMapReady(
    context: Context,
    handle: MutableState<MapLibreMap?>,
    viewModel: MapViewModel,
    initTrigger: MutableIntState,
    layers: Map<MapSource, OfflineLayerUrl>,
    map: MapLibreMap,
) {
    // A tap looks for an area first, then a track, and only then becomes a plain map tap; no
    // picking happens while canPickArea is false.
    map.addOnMapClickListener { point ->
        val screen = map.projection.toScreenLocation(point)
        val area = if (viewModel.canPickArea()) AreaLayers.areaAt(map, screen) else null
        // The track lookup is skipped once an area was found.
        val track = if (area == null && viewModel.canPickArea()) TrackLayers.trackAt(map, screen) else null
        when {
            area != null -> viewModel.onAreaSelected(area)
            track != null -> viewModel.onTrackSelected(track)
            else -> viewModel.onMapTap(point.latitude, point.longitude)
        }
        // Returning true marks the click handled.
        true
    }
    map.addOnMapLongClickListener { point -> viewModel.onMapLongPress(point.latitude, point.longitude) }
    // Marker annotations carry the marker id as their snippet; peers carry none.
    map.setOnMarkerClickListener { tapped ->
        viewModel.uiState.value.markers.firstOrNull { it.id == tapped.snippet }?.let(OnMarkerSelected(viewModel))
        // Returning true consumes the marker tap; peer annotations carry no snippet, so tapping
        // one matches no marker and selects nothing.
        true
    }
    // The map is published before initTrigger changes, so the marker effect finds it when it
    // re-runs.
    handle.value = map
    initTrigger.intValue++
}

/** Re-adds the visible markers and the peers as symbol annotations, labelled when labels are on. */
private fun syncMarkers(context: Context, map: MapLibreMap, state: MapUiState) {
    // Removes every annotation first, so each sync rebuilds the full set rather than updating it.
    map.clear()
    // Only visible markers are drawn, and a blank title gets no label even with labels on.
    state.visibleMarkers.forEach { m ->
        map.addMarker(
            MarkerOptions().position(LatLng(m.latitude, m.longitude)).title(m.title).snippet(m.id)
                .icon(MilSymbolFactory.create(context, m.symbolId, m.title.takeIf { state.labels && it.isNotBlank() })),
        )
    }
    // All peers share one friendly generic symbol, composed once per sync.
    val peerSymbol = Sidc.compose(MarkerType.FRIENDLY, SymbolEntity.GENERIC)
    // A peer's label is its callsign whenever labels are on, blank or not.
    state.peers.forEach { p ->
        map.addMarker(
            MarkerOptions().position(LatLng(p.latitude, p.longitude)).title(p.callsign)
                .icon(MilSymbolFactory.create(context, peerSymbol, p.callsign.takeIf { state.labels })),
        )
    }
}

/** The positions of a marker, area or track of [state]. */
private fun pointsOf(state: MapUiState, item: MapItem): List<LatLon> = when (item.kind) {
    // An id with no match yields an empty list, which frame ignores.
    MapItemKind.MARKER -> state.markers.filter { it.id == item.id }.map { it.latLng }
    // Areas give their ring points, so the frame covers the area's outline.
    MapItemKind.AREA -> state.areas.filter { it.id == item.id }.flatMap { AreaGeometry.ringOf(it) }
    MapItemKind.TRACK -> state.tracks.filter { it.id == item.id }.flatMap { it.points }
}

/** Moves the camera onto [points]: one point is centred close up, several are fitted. */
private fun frame(map: MapLibreMap, points: List<LatLon>) {
    val latLngs = points.map { LatLng(it.latitude, it.longitude) }
    when {
        // With no points the camera stays where it is.
        latLngs.isEmpty() -> Unit
        // Duplicates count once, so two identical points are centred at zoom 15 instead of fitted
        // to a zero-size box; distinct points are fitted with 64 pixels of padding.
        latLngs.distinct().size == 1 -> map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngs.first(), 15.0))
        else -> map.animateCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.Builder().includes(latLngs).build(), 64))
    }
}
