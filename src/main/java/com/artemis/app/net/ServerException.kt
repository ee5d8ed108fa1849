package com.artemis.app.net

/** A failed server request; [unauthorized] and [status] describe the failure. */
class ServerException(message: String, val unauthorized: Boolean = false, val status: Int = 0) : Exception(message)
