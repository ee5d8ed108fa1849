package com.artemis.app.galdevel

import com.artemis.proto.ArtemisPosition

/**
 * The narrow slice of a transport that GPS [com.artemis.proto.ArtemisPosition]
 * broadcasts depend on, so consumers need no knowledge of which wire is underneath.
 */
interface PositionTransport {
    /** Capability probe; false means traffic sent now is expected to drop. */
    val isReady: Boolean

    /** Position broadcast. Returns false when nothing was sent. */
    fun sendPosition(position: ArtemisPosition): Boolean
}
