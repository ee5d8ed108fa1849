package com.artemis.app.ui.map

import com.artemis.app.map.Basemap
import com.artemis.app.packages.InstalledPackage
import com.artemis.app.packages.Objectives
import com.artemis.app.packages.PackageContent
import com.artemis.app.packages.PackageState
import com.artemis.app.packages.PackageStyle
import com.artemis.app.packages.PackagedAreas
import com.artemis.app.packages.PackagedTracks
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapLayerEntry
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MapSource
import com.artemis.shared.model.MapVisibility
import com.artemis.shared.model.PackageSourceInfo

/** The map style: the installed packages' overlays, less the hidden ones, over the basemap. */
internal object MapSources {
    fun build(packages: List<PackageState>, hidden: Set<String>, basemap: Basemap): String =
        PackageStyle.build(packages.mapNotNull { it.installed }, hidden, basemap)
}

/**
 * Which package each marker, area and track id came from (ids a package ships), and the layer
 * sources derived from them; items of no package fall into the live source.
 */
internal class MapItemSources(
    val markers: Map<String, String>,
    val areas: Map<String, String>,
    val tracks: Map<String, String>,
    val sources: List<MapSource>,
) {
    companion object {
        fun of(markers: List<MapMarker>, areas: List<MapArea>, packages: List<PackageState>, names: Map<String, String>): MapItemSources {
            val markerSources = mutableMapOf<String, String>()
            val areaSources = mutableMapOf<String, String>()
            val trackSources = mutableMapOf<String, String>()
            val tracks = packages.mapNotNull { it.installed }.flatMap { pkg ->
                PackagedTracks.of(pkg).onEach { trackSources[it.id] = sourceOf(pkg) }
            }.distinctBy { it.id }
            val infos = packages.mapNotNull { it.installed }.map { pkg ->
                val id = sourceOf(pkg)
                pkg.manifest.markerEntries.forEach { e -> read(pkg, e) { Objectives.parse(it).map { r -> r.id } }.forEach { markerSources[it] = id } }
                pkg.manifest.areaEntries.forEach { e -> read(pkg, e) { PackagedAreas.parse(it).map { r -> r.id } }.forEach { areaSources[it] = id } }
                PackageSourceInfo(id, names[id] ?: pkg.manifest.name, pkg.manifest.layers.map {
                    MapLayerEntry(PackageStyle.visibilityKey(pkg, it), it.displayName, "overlay", bbox = it.corners?.let(::cornersBox) ?: pkg.manifest.bbox)
                })
            }
            val sources = MapVisibility.sources(markers, areas, markerSources, areaSources, infos, tracks, trackSources)
            return MapItemSources(markerSources, areaSources, trackSources, sources)
        }

        private fun sourceOf(pkg: InstalledPackage) = pkg.manifest.packageId.ifBlank { pkg.sha256 }

        /** The ids one bundle ships; a missing or unreadable file ships none. */
        private fun read(pkg: InstalledPackage, entry: PackageContent, ids: (String) -> List<String>): List<String> =
            pkg.fileOf(entry).takeIf { it.isFile }?.let { runCatching { ids(it.readText()) }.getOrNull() } ?: emptyList()
    }
}
