/*
 * Models the server link as one of four states: signed out, connecting, signed in with a callsign,
 * or failed with a reason.
 */
package com.artemis.app.net

sealed interface ServerState {
    data object SignedOut : ServerState
    data object Connecting : ServerState
    data class SignedIn(val callsign: String) : ServerState
    data class Failed(val reason: String) : ServerState
}
