package com.artemis.app.galdevel

import com.artemis.shared.model.AreaRecord

/** An incoming area annotation paired with the link state at receive time. */
data class IncomingArea(val record: AreaRecord, val live: Boolean)
