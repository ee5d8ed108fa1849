/*
 * Suspends until the acknowledgement deferred completes, then returns its Boolean result.
 */
package com.artemis.app.galdevel

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitAck(deferred: CompletableDeferred<Boolean>): Boolean = deferred.await()
