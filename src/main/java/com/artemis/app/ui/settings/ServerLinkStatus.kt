package com.artemis.app.ui.settings

/** Server-recorder link health, synthesized by the ViewModel from the server session + the
 *  websocket `ready` flag. */
enum class ServerLinkStatus { IDLE, CONNECTING, CONNECTED, UNREACHABLE }
