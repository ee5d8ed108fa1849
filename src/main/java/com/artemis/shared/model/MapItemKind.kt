package com.artemis.shared.model

/** Kind of map item referenced by a [MapItem]. */
enum class MapItemKind { MARKER, AREA, TRACK }
