/*
 * Reconnects after the link drops. On each DISCONNECTED state with a known device address and no
 * user disconnect or pairing failure, it waits RECONNECT_DELAY_MS. It then reconnects only if
 * those conditions still hold, the address is unchanged and the link is still DISCONNECTED.
 */
package com.artemis.app.galdevel

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class AutoReconnectCollector(
    private val manager: GaldevelManager,
) : FlowCollector<GaldevelManager.ConnectionState> {
  override suspend fun emit(state: GaldevelManager.ConnectionState) {
    if (state != GaldevelManager.ConnectionState.DISCONNECTED) return
    val addr = manager.deviceAddress ?: return
    if (manager.userDisconnected || manager._pairingFailed.value) return
    delay(GaldevelManager.RECONNECT_DELAY_MS)
    if (!manager.userDisconnected && !manager._pairingFailed.value && manager.deviceAddress == addr && manager._connectionState.value == GaldevelManager.ConnectionState.DISCONNECTED) {
      Log.i("GaldevelManager", "Auto-reconnecting to $addr")
      manager.connect(addr)
    }
  }
}
