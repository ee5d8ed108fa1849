package com.artemis.app.packages

/**
 * Persisted map of who you heard each package from. packageOfAuthor maps an
 * announcer's node ID to the package it last offered; names keeps the offered
 * display name per package.
 */
data class PackageSourceIndex(
    val packageOfAuthor: Map<Int, String> = emptyMap(),
    val names: Map<String, String> = emptyMap(),
)
