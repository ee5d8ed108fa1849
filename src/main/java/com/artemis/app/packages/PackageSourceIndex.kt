package com.artemis.app.packages

/**
 * Persisted map of who you heard each package from. packageOfAuthor maps an
 * announcer's node ID to the package it last offered; names keeps the offered
 * display name per package.
 */
data class PackageSourceIndex(
    val packageOfAuthor: Map<Int, String> = emptyMap(),
    val names: Map<String, String> = emptyMap(),
) {
    /** Display name per package id: the offered name where one is known, else the id itself. */
    fun sourceNames(providers: Set<String>, labels: Map<String, String>): Map<String, String> =
        (providers + labels.keys).associateWith { labels[it] ?: it }
}
