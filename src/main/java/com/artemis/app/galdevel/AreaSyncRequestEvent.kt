/*
 * Pairs an incoming area sync request with the sender's node number.
 */
package com.artemis.app.galdevel

import com.artemis.proto.AreaSyncRequest

data class AreaSyncRequestEvent(val fromNode: Int, val request: AreaSyncRequest)
