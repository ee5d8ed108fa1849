package com.artemis.app.packages

import java.io.File

/** A package unpacked on this device under packages/<sha256>/. */
data class InstalledPackage(
    val sha256: String,
    val directory: File,
    val manifest: PackageManifest,
    /** Bytes of every file under [directory], manifest included. */
    val sizeBytes: Long,
) {
    /** The file a manifest entry points at, relative to the package root. */
    fun fileOf(content: PackageContent): File = File(directory, content.path)
}
