/*
 * Translates the connection's link states one-to-one into the manager's own state and publishes
 * them. It also flags pairing failures. On the first CONFIGURED state it saves the device address
 * and starts the config dump.
 */
package com.artemis.app.galdevel

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateCollector(
    private val conn: GaldevelConnection,
    private val manager: GaldevelManager,
) : FlowCollector<GaldevelConnection.ConnectionState> {
  override suspend fun emit(state: GaldevelConnection.ConnectionState) {
    val mapped = when (state) {
      GaldevelConnection.ConnectionState.DISCONNECTED -> GaldevelManager.ConnectionState.DISCONNECTED
      GaldevelConnection.ConnectionState.CONNECTING -> GaldevelManager.ConnectionState.CONNECTING
      GaldevelConnection.ConnectionState.CONNECTED -> GaldevelManager.ConnectionState.CONNECTED
      GaldevelConnection.ConnectionState.CONFIGURED -> GaldevelManager.ConnectionState.CONFIGURED
    }
    // The flag is set before the state is published, so anything reacting to DISCONNECTED already
    // sees that pairing failed.
    if (mapped == GaldevelManager.ConnectionState.DISCONNECTED && conn.pairingFailed) {
      MeshLog.w("Pairing failed, not reconnecting until retried")
      manager._pairingFailed.value = true
    }
    if (manager._connectionState.value != mapped) MeshLog.i("Link state → $mapped")
    manager._connectionState.value = mapped
    // configRequested guards this block, so a repeated CONFIGURED emission does not save the
    // address or start the dump a second time.
    if (mapped == GaldevelManager.ConnectionState.CONFIGURED && !manager.configRequested) {
      manager.configRequested = true
      manager.deviceAddress?.let(manager.settingsStore::setLastDeviceAddress)
      manager.startConfigDump(conn)
    }
  }
}
