package com.artemis.app.ui

/**
 * Adding a constant requires a matching branch in ArtemisAppContent.
 */
internal enum class Page {
    CHAT,

    GALDEVEL,

    SERVER,

    PACKAGES,

    LOGS,

    /** GPS settings page. */
    SETTINGS,
}
