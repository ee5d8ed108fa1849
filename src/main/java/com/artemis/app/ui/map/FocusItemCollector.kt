/*
 * Wraps a downstream collector so each map UI state it receives is forwarded as the focused
 * MapItem, or as null when the focused marker or area is missing from that state.
 */
package com.artemis.app.ui.map

import com.artemis.app.notifications.MapFocus
import com.artemis.shared.model.MapItem
import com.artemis.shared.model.MapItemKind
import com.artemis.shared.model.MapVisibility
import kotlinx.coroutines.flow.FlowCollector

internal class FocusItemCollector(
  private val collector: FlowCollector<MapItem?>,
  private val focus: MapFocus,
) : FlowCollector<MapUiState> {
  override suspend fun emit(value: MapUiState) {
    collector.emit(
      when (focus.kind) {
        MapItemKind.MARKER ->
          value.markers.firstOrNull { it.id == focus.id }?.let { marker ->
            MapItem(MapVisibility.markerKey(marker.id), marker.id, marker.title, MapItemKind.MARKER)
          }
        MapItemKind.AREA ->
          value.areas.firstOrNull { it.id == focus.id }?.let { area ->
            MapItem(MapVisibility.areaKey(area.id), area.id, area.title, MapItemKind.AREA)
          }
        // Tracks never resolve to an item, so a track focus always emits null.
        MapItemKind.TRACK -> null
      },
    )
  }
}
