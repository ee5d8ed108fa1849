/*
 * Completes the given deferred with true as soon as the manager's connection state is anything
 * other than CONFIGURED.
 */
package com.artemis.app.galdevel

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class RebootWatcherCollector(
    private val deferred: CompletableDeferred<Boolean>,
) : FlowCollector<GaldevelManager.ConnectionState> {
  override suspend fun emit(state: GaldevelManager.ConnectionState) {
    // Later non-CONFIGURED emissions call complete again, which has no effect once the deferred is
    // already completed.
    if (state != GaldevelManager.ConnectionState.CONFIGURED) {
      MeshLog.i("link left CONFIGURED ($state), treating as reboot")
      deferred.complete(true)
    }
  }
}
