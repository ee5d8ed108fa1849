/*
 * Watches the manager's connection state and completes the deferred when the link leaves
 * CONFIGURED.
 */
package com.artemis.app.galdevel

import kotlinx.coroutines.CompletableDeferred

internal suspend fun watchReboot(
  manager: GaldevelManager,
  deferred: CompletableDeferred<Boolean>,
) {
  manager._connectionState.collect(RebootWatcherCollector(deferred))
}
