package com.artemis.shared.model

/**
 * Per-package map metadata: the package id, its title and the overlay
 * layers it bundles.
 */
data class PackageSourceInfo(
    val packageId: String,
    val title: String,
    /** Overlay layers bundled in this package. */
    val overlays: List<MapLayerEntry> = emptyList(),
)
