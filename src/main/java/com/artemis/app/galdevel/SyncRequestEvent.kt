package com.artemis.app.galdevel

import com.artemis.proto.SyncRequest

/** A member asked this device to send it our list. */
data class SyncRequestEvent(val fromNode: Int, val request: SyncRequest)
