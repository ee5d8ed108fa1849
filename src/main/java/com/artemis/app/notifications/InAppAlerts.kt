package com.artemis.app.notifications

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Holds the current in-app alert and pending navigation request. */
class InAppAlerts {
    private val _current = MutableStateFlow<InAppAlert?>(null)
    val current: StateFlow<InAppAlert?> = _current.asStateFlow()

    private val _navigation = MutableStateFlow<NavRequest?>(null)
    val navigation: StateFlow<NavRequest?> = _navigation.asStateFlow()

    /** Show an alert, coalescing consecutive alerts of the same group into a counted banner. */
    fun show(alert: InAppAlert) {
        // update may rerun the lambda under contention, so the count bump never loses a concurrent
        // alert.
        _current.update { shown ->
            if (shown != null && alert.group != null && shown.group == alert.group) {
                // Same group as the shown banner: e.g. a shown count of 2 yields 3. The newer
                // alert's title and text replace the older ones.
                alert.copy(count = shown.count + 1)
            } else {
                alert
            }
        }
    }

    /** Dismiss the alert only if it is still the one shown. */
    fun dismiss(alert: InAppAlert) {
        // Equality includes the serial, so a late dismiss leaves a newer banner in place.
        _current.compareAndSet(alert, null)
    }

    fun navigate(request: NavRequest) {
        _navigation.value = request
    }

    fun consumeNavigation(request: NavRequest) {
        // Clears only if unchanged, so a request issued meanwhile survives.
        _navigation.compareAndSet(request, null)
    }
}
