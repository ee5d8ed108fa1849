package com.artemis.app.packages

/**
 * A package offered by a peer for download. The sha256 identifies the file's
 * contents; url is where the offer says it can be fetched.
 */
data class PackageOffer(
    val packageId: String,
    val buildId: String,
    val name: String,
    val sha256: String,
    val sizeBytes: Long,
    val url: String,
    val publishedAtMillis: Long,
    val author: String,
    val missionId: Int = 0,
)
