/*
 * Wraps a lifecycle owner and its observer as the cleanup result of a Compose disposable effect,
 * so dispose can unregister that exact pair.
 */
package com.artemis.app.ui.map

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Detach the lifecycle observer when MapScreen leaves the composition. */
class MapScreenOnDispose(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Compose runs this when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
