/*
 * Choices for the location source: phone, Galdevel, or both.
 */
package com.artemis.app.settings

enum class GpsSource { PHONE, GALDEVEL, BOTH }
