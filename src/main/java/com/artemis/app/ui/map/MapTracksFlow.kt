/*
 * Turns a flow of package-state lists into source-labelled track lists by passing each upstream
 * emission through MapTracksCollector when collected.
 */
package com.artemis.app.ui.map

import com.artemis.app.packages.PackageState
import com.artemis.shared.model.MapTrack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapTracksFlow(
  private val upstream: Flow<List<PackageState>>,
) : Flow<List<Pair<MapTrack, String>>> {
  override suspend fun collect(collector: FlowCollector<List<Pair<MapTrack, String>>>) {
    upstream.collect(MapTracksCollector(collector))
  }
}
