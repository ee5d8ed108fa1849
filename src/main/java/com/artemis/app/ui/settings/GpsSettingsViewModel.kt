/*
 * Exposes the shared settings state to the settings screen and passes each user change to the
 * app-wide settings store. It also stops the app and wipes stored markers. No value is kept here:
 * each setter calls straight into the store.
 */
package com.artemis.app.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.artemis.app.ArtemisApplication
import com.artemis.app.settings.GpsSettings
import com.artemis.app.settings.GpsSource
import com.artemis.app.settings.SettingsStore
import com.artemis.shared.repository.MarkerRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GpsSettingsViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * The cast throws ClassCastException if the app is not run with ArtemisApplication as its
     * Application class.
     */
    private val artemis = app as ArtemisApplication
    val settings: StateFlow<GpsSettings> = artemis.settingsStore.settings
    private val store: SettingsStore = artemis.settingsStore
    private val markers: MarkerRepository = artemis.markerRepository

    fun setInterval(secs: Int) = store.setBroadcastInterval(secs)
    fun setSource(source: GpsSource) = store.setGpsSource(source)
    fun setCallsign(callsign: String) = store.setCallsign(callsign)
    fun setShortCode(code: String) = store.setShortCode(code)

    fun setLoggingEnabled(enabled: Boolean) = store.setLoggingEnabled(enabled)
    fun setNotifyChat(enabled: Boolean) = store.setNotifyChat(enabled)
    fun setNotifyMarkers(enabled: Boolean) = store.setNotifyMarkers(enabled)
    fun setNotifyTriggers(enabled: Boolean) = store.setNotifyTriggers(enabled)

    fun stopArtemis() = artemis.stopArtemis()

    fun clearDatabase() {
        // Clearing runs in viewModelScope, so this call returns before the wipe finishes, and the
        // wipe is cancelled if the view model is cleared first.
        viewModelScope.launch { markers.clearAll() }
    }
}
