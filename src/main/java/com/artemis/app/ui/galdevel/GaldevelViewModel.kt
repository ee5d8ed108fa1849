package com.artemis.app.ui.galdevel

import android.app.Application
import android.bluetooth.BluetoothDevice
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.artemis.app.ArtemisApplication
import com.artemis.app.galdevel.GaldevelManager
import com.artemis.app.galdevel.GaldevelScanner
import com.artemis.app.settings.SettingsStore
import com.artemis.app.trackers.RadioTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.random.Random

class GaldevelViewModel(app: Application) : AndroidViewModel(app) {

    // mirrors everything the screen needs in one object
    private val _uiState = MutableStateFlow(GaldevelUiState())
    val uiState: StateFlow<GaldevelUiState> = _uiState

    private var scanJob: Job? = null
    private val scanner = GaldevelScanner(app)
    /**
     * The application must be an ArtemisApplication, or this cast throws when the view model is
     * created.
     */
    private val manager: GaldevelManager = (app as ArtemisApplication).galdevelManager
    /** Radio RX/TX activity, from the manager. */
    val rx = manager.activity.rx
    val tx = manager.activity.tx
    private val settings = (app as ArtemisApplication).settingsStore
    private val trackers = (app as ArtemisApplication).trackerRepository
    private val missions = (app as ArtemisApplication).missionRepository

    init {
        viewModelScope.launch { settings.passkey.collect { pk ->
            _uiState.update { it.copy(passkey = pk,
                configured = manager.configMatches(pk)) }
        } }
        viewModelScope.launch {
            combine(manager.deviceInfo, trackers.trackers) { info, _ ->
                info?.takeIf { it.nodeNum != 0 }?.let { trackers.trackerFor(it.nodeNum) }?.callsign
            }.collect { callsign ->
                _uiState.update { it.copy(handedOffAs = callsign) }
            }
        }
        // re-read the active mission's name whenever the mission list or the active id changes
        viewModelScope.launch {
            // The emitted values are ignored; the name is read from missions.active each time
            // either flow changes.
            combine(missions.missions, missions.activeMissionId) { _, _ -> missions.active.name }
                .collect { name -> _uiState.update { it.copy(missionName = name) } }
        }
        viewModelScope.launch {
            manager.currentDevice.collect { address ->
                _uiState.update { it.copy(connectedAddress = address) }
            }
        }
        // the device name as the manager reports it
        viewModelScope.launch {
            manager.currentDeviceName.collect { name -> _uiState.update { it.copy(connectedName = name) } }
        }
        viewModelScope.launch {
            manager.connectionState.collect { state ->
                // whether a device is still wanted, i.e. the manager still holds an address
                val wantsDevice = manager.currentDevice.value != null
                _uiState.update {
                    when (state) {
                        GaldevelManager.ConnectionState.DISCONNECTED -> it.copy(
                            // "Pairing failed" takes precedence over a plain drop
                            status = when {
                                manager.pairingFailed.value -> "Pairing failed"
                                wantsDevice -> "Reconnecting…"
                                else -> "Disconnected"
                            },
                            configuring = false,
                            // forget the device info from the dropped link
                            deviceInfo = null,
                            // keep reading while the device is still wanted and pairing hasn't failed
                            loadingInfo = wantsDevice && !manager.pairingFailed.value,
                            // the radio is gone, so no passkey comparison
                            configured = false,
                        )
                        // link is up, reading the device's info
                        GaldevelManager.ConnectionState.CONNECTED -> it.copy(
                            status = "Reading device…", loadingInfo = true,
                        )
                        // only "Connected" once device info has arrived
                        GaldevelManager.ConnectionState.CONFIGURED -> it.copy(
                            status = if (it.deviceInfo != null) "Connected" else "Reading device…",
                            loadingInfo = it.deviceInfo == null,
                        )
                        GaldevelManager.ConnectionState.CONNECTING -> it.copy(
                            status = "Connecting…", deviceInfo = null, loadingInfo = true,
                            configured = false,
                        )
                    }
                }
                // Runs after the state update above, so the link status follows the new status
                // message.
                updateLinkStatus(state, wantsDevice)
            }
        }
        // device info arriving means the radio is fully connected
        viewModelScope.launch {
            manager.deviceInfo.collect { info ->
                info ?: return@collect
                // A null info is skipped, so a cleared link does not overwrite the disconnected
                // status here.
                _uiState.update { it.copy(
                    status = "Connected", deviceInfo = info, loadingInfo = false,
                    configured = manager.configMatches(it.passkey),
                ) }
            }
        }
    }

    companion object {
        /** How long a wanted link may stay down before "Unreachable" shows. */
        private const val UNREACHABLE_AFTER_MS = 15_000L
    }
    private var unreachableJob: Job? = null

    /** Derives the link status shown in the UI.
     *
     *  PAIRING_FAILED when a device is wanted and pairing failed,
     *  CONNECTED while the link is connected or configured,
     *  IDLE when no device is wanted,
     *  otherwise CONNECTING, turning into UNREACHABLE if the wanted link
     *  is still down after UNREACHABLE_AFTER_MS. */
    private fun updateLinkStatus(state: GaldevelManager.ConnectionState, wantsDevice: Boolean) {
        // Pairing failure is checked first, so it wins even over a CONNECTED or CONFIGURED state.
        if (wantsDevice && manager.pairingFailed.value) {
            unreachableJob?.cancel()
            unreachableJob = null
            _uiState.update { it.copy(linkStatus = LinkStatus.PAIRING_FAILED) }
        } else if (state == GaldevelManager.ConnectionState.CONNECTED ||
            state == GaldevelManager.ConnectionState.CONFIGURED) {
            unreachableJob?.cancel()
            unreachableJob = null
            _uiState.update { it.copy(linkStatus = LinkStatus.CONNECTED) }
        } else if (!wantsDevice) {
            unreachableJob?.cancel()
            unreachableJob = null
            _uiState.update { it.copy(linkStatus = LinkStatus.IDLE) }
        } else {
            // Once UNREACHABLE is shown it stays until the link comes up, pairing fails or no
            // device is wanted; later down states do not turn it back into CONNECTING.
            if (_uiState.value.linkStatus != LinkStatus.UNREACHABLE) {
                _uiState.update { it.copy(linkStatus = LinkStatus.CONNECTING) }
            }
            // Only one timer runs, and repeated down states do not restart it, so the 15 seconds
            // count from the first drop.
            if (unreachableJob == null) {
                unreachableJob = viewModelScope.launch {
                    delay(UNREACHABLE_AFTER_MS)
                    // The state is read again after the delay because the link may have come back
                    // or the device been dropped meanwhile.
                    val s = manager.connectionState.value
                    if (manager.currentDevice.value != null
                        && s != GaldevelManager.ConnectionState.CONNECTED
                        && s != GaldevelManager.ConnectionState.CONFIGURED
                    ) {
                    _uiState.update { it.copy(linkStatus = LinkStatus.UNREACHABLE) }
                    }
                }
            }
        }
    }

    fun startScan() {
        // A second call while scanning keeps the running scan and its list.
        if (_uiState.value.scanning) return // already scanning
        _uiState.update { it.copy(devices = emptyList(), scanning = true, status = "") }
        scanJob = viewModelScope.launch {
            scanner.scan().collect { list ->
                _uiState.update { it.copy(devices = list) }
            }
        }
    }

    fun stopScan() {
        scanJob?.cancel()
        scanJob = null
        _uiState.update { it.copy(scanning = false) }
    }

    fun connect(bluetoothDevice: BluetoothDevice) {
        // The scan is stopped before connecting so its results no longer update the screen.
        stopScan()
        manager.connect(bluetoothDevice)
    }

    /** Connect again to the remembered device, if there is one. */
    fun retryConnect() {
        // Without a remembered address there is nothing to retry and the call does nothing.
        val address = manager.currentDevice.value ?: return
        manager.connect(address)
    }

    /** Asks the connected radio for its config again; the answers come back
     *  through the device info observer. */
    fun refreshInfo() {
        // Refresh needs a connected address; otherwise "Refreshing…" would never be answered.
        if (_uiState.value.connectedAddress == null) return
        _uiState.update { it.copy(status = "Refreshing…", loadingInfo = true) }
        manager.requestConfig()
    }

    fun disconnect() {
        manager.disconnect()
        // forget the remembered device
        settings.clearLastDeviceAddress()
        _uiState.update { it.copy(status = "Disconnected", deviceInfo = null, loadingInfo = false,) }
    }

    fun onPasskeyChange(value: String) {
        settings.setPasskey(value)
        _uiState.update { it.copy(passkey = value,
            configured = manager.configMatches(value)) }
    }

    /** Writes the passkey and the callsign and short code from settings onto the connected radio. */
    fun configure() {
        // Passkey and settings are captured before launching, so edits made while configuring do
        // not change what is written.
        val passkey = _uiState.value.passkey
        val cfg = settings.settings.value
        viewModelScope.launch {
            _uiState.update { it.copy(status = "Configuring…", configuring = true) }
            try {
                manager.configure(passkey, cfg.callsign, cfg.shortCode)
                _uiState.update { it.copy(status = "Done, device will reboot", configuring = false) }
            } catch (e: Exception) {
                _uiState.update { it.copy(status = "Configure failed: ${e.message}", configuring = false) }
            }
        }
    }

    /** Hands the connected radio off as a tracker: writes the callsign and passkey
     *  onto it, registers it as a tracker under a fresh author id, then disconnects.
     */
    fun handOff(callsign: String) {
        // Trims, then caps at 12 characters; "  Alpha Team Bravo  " becomes "Alpha Team B".
        val name = callsign.trim().take(SettingsStore.CALLSIGN_MAX)
        val passkey = _uiState.value.passkey
        // A node number of 0 stands for no device info, and hand off then does nothing, as with a
        // blank name or passkey.
        val nodeNum = _uiState.value.deviceInfo?.nodeNum ?: 0
        if (name.isBlank() ||  passkey.isBlank() || nodeNum == 0) return

        viewModelScope.launch { _uiState.update { it.copy(status = "Handing off…", handingOff = true) }
            try {
                // If this write throws, no tracker is registered and the radio stays connected.
                manager.configure(passkey, name, RadioTracker.shortNameOf(name))
                trackers.handOff(RadioTracker(nodeNum, mintAuthorId(), name,
                    settings.activeMission.value,))
                // Disconnects only after the tracker is registered, which also clears the
                // remembered device.
                disconnect()
                _uiState.update { it.copy(status = "Handed off as $name", handingOff = false) }
            } catch (e: Exception) {
                _uiState.update { it.copy(status = "Hand off failed: ${e.message}", handingOff = false) }
            }
        }
    }

    /** Releases the tracker claim on the connected radio's node. No radio write. */
    fun takeBack() {
        // Without device info there is no node to release, and node 0 is never released.
        val nodeNum = _uiState.value.deviceInfo?.nodeNum ?: return
        if (nodeNum != 0) trackers.release(nodeNum)
    }

    /** Random author id for a handed-off tracker, never zero and never our own node id. */
    private fun mintAuthorId(): Int{
        var id: Int
        // Draws again until the id is neither 0 nor this device's node id; the range is the full
        // Int range, negatives included.
        do {
            id = Random.nextInt()
        } while (id == 0 || id == settings.getNodeId())
        return id
    }

    /** Leaving the screen stops a running scan. */
    fun releaseModel() = stopScan()

    override fun onCleared() {
        super.onCleared()
        // Also resets the scanning flag, alongside cancelling the scan job.
        stopScan()
    }

}
