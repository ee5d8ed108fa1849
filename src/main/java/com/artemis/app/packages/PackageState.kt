package com.artemis.app.packages

import com.artemis.shared.model.MapTrack

/**
 * Merged per-package state: installed (if on disk), transfer activity, and/or
 * a network offer.
 */
data class PackageState(
    val sha256: String,
    val name: String,
    val author: String,
    val sizeBytes: Long,
    val installed: InstalledPackage?,
    val offer: PackageOffer?,
    /** Transfer progress; null when none is running. */
    val progress: Float? = null,
    /** True while this package is being installed. */
    val installing: Boolean = false,
    /** Last download/install error, if any. */
    val error: String? = null,
) {
    /** The tracks the installed package ships; none while it is not installed. */
    val tracks: List<MapTrack> get() = installed?.let { PackagedTracks.of(it) } ?: emptyList()
}
