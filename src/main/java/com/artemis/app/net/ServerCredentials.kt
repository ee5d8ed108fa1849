/*
 * Carries a session's access and refresh tokens, callsign and optional short code.
 */
package com.artemis.app.net

data class ServerCredentials(
    val accessToken: String,
    val refreshToken: String,
    val callsign: String,
    val shortCode: String?,
)
