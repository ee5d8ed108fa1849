package com.artemis.app.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds short-lived RX/TX activity flags. Every mark raises the matching flag
 * for [BLINK_MS], cancelling the earlier reset so a burst of traffic keeps the
 * flag raised until the last mark has expired.
 */
class LinkActivity(private val scope: CoroutineScope) {
    private val _rx = MutableStateFlow(false)
    val rx: StateFlow<Boolean> = _rx
    private val _tx = MutableStateFlow(false)
    val tx: StateFlow<Boolean> = _tx

    private var rxJob: Job? = null
    private var txJob: Job? = null

    @Synchronized
    fun markRx() {
        rxJob?.cancel()
        _rx.value = true
        rxJob = scope.launch {
            delay(BLINK_MS)
            _rx.value = false
        }
    }

    @Synchronized
    fun markTx() {
        txJob?.cancel()
        _tx.value = true
        txJob = scope.launch {
            delay(BLINK_MS)
            _tx.value = false
        }
    }

    private companion object {
        const val BLINK_MS = 300L
    }
}
