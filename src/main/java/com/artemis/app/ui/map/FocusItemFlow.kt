package com.artemis.app.ui.map

import com.artemis.app.notifications.MapFocus
import com.artemis.shared.model.MapItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each UI state to the focused item, or null when that item isn't present in it. */
internal class FocusItemFlow(
  private val upstream: Flow<MapUiState>,
  private val focus: MapFocus,
) : Flow<MapItem?> {
  override suspend fun collect(collector: FlowCollector<MapItem?>) {
    // Each collect call collects upstream separately, through its own FocusItemCollector.
    upstream.collect(FocusItemCollector(collector, focus))
  }
}
