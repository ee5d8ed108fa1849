package com.artemis.app.notifications

import com.artemis.shared.model.MapItemKind

/** A map item to focus on. */
data class MapFocus(val kind: MapItemKind, val id: String)
