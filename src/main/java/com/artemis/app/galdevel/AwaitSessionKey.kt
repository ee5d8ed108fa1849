/*
 * Suspends until the deferred session key is completed, then returns it.
 */
package com.artemis.app.galdevel

import kotlinx.coroutines.CompletableDeferred
import okio.ByteString

internal suspend fun awaitSessionKey(deferred: CompletableDeferred<ByteString>): ByteString = deferred.await()
