package com.artemis.app.ui.galdevel

/**
 * State of the link to the radio.
 */
enum class LinkStatus { IDLE, CONNECTING, CONNECTED, UNREACHABLE, PAIRING_FAILED }
