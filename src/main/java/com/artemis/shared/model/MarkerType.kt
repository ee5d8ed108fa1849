/*
 * Defines the four affiliations a marker record can take as its type.
 */
package com.artemis.shared.model

enum class MarkerType { FRIENDLY, HOSTILE, NEUTRAL, UNKNOWN }
