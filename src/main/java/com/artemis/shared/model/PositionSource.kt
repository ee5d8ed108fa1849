package com.artemis.shared.model

/** Where a position fix came from. */
enum class PositionSource { UNKNOWN, PHONE, GALDEVEL }
