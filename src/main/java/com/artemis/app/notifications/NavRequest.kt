/*
 * Navigation targets that alert banners carry and InAppAlerts holds until consumed.
 */
package com.artemis.app.notifications

sealed interface NavRequest {
    data object Chat : NavRequest
    /**
     * MapUpdateNotifier uses this to point at the changed marker.
     */
    data class Focus(val focus: MapFocus) : NavRequest
}
