package com.artemis.app.ui.theme

/** Status tone for a label tag. */
enum class TagTone { NEUTRAL, READY, PENDING, FAILED }
