/*
 * Flattens each list of package states into the installed packages' tracks, each paired with a
 * source label, and emits them deduplicated by track id, keeping the first occurrence.
 */
package com.artemis.app.ui.map

import com.artemis.app.packages.PackageState
import com.artemis.app.packages.PackagedTracks
import com.artemis.shared.model.MapTrack
import kotlinx.coroutines.flow.FlowCollector

internal class MapTracksCollector(
  private val collector: FlowCollector<List<Pair<MapTrack, String>>>,
) : FlowCollector<List<PackageState>> {
  override suspend fun emit(value: List<PackageState>) {
    val tracks =
      value
        .mapNotNull { it.installed }
        .flatMap { installed ->
          val source = installed.manifest.packageId.ifBlank { installed.sha256 }
          PackagedTracks.of(installed).map { it to source }
        }.distinctBy { it.first.id }
    collector.emit(tracks)
  }
}
