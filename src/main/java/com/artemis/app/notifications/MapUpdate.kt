package com.artemis.app.notifications

/** One teammate-authored map change, as shown by the map-update notification. */
data class MapUpdate(val markerId: String, val title: String, val text: String)
