package com.artemis.app.galdevel

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Diagnostic event log for mesh debugging. Feeds the in-app Mesh Log viewer
 * and mirrors to logcat (tag MeshLog) so `adb logcat -s MeshLog` works too.
 * Keeps at most the last [MAX_ENTRIES] entries.
 *
 * Off by default; no capture or logcat calls while disabled.
 */
object MeshLog {
    enum class Level { INFO, WARN, ERROR, OK, PHASE }
    data class Entry(val timeMs: Long, val level: Level, val message: String)

    private const val TAG = "MeshLog"
    private const val MAX_ENTRIES = 300

    private val _entries = MutableStateFlow<List<Entry>>(emptyList())
    val entries: StateFlow<List<Entry>> = _entries

    private val _enabled = MutableStateFlow(false)
    val enabled: StateFlow<Boolean> = _enabled

    /**
     * Disabling keeps the existing entries; only clear() removes them.
     */
    fun setEnabled(enabled: Boolean) { _enabled.value = enabled }

    fun i(message: String) = add(Level.INFO, message)
    fun w(message: String) = add(Level.WARN, message)
    fun e(message: String) = add(Level.ERROR, message)

    fun clear() { _entries.value = emptyList() }

    private fun add(level: Level, message: String) {
        if (!_enabled.value) return
        when (level) {
            Level.INFO, Level.OK, Level.PHASE -> Log.i(TAG, message)
            Level.WARN -> Log.w(TAG, message)
            Level.ERROR -> Log.e(TAG, message)
        }
        val entry = Entry(System.currentTimeMillis(), level, message)
        // update retries the lambda if another thread changed the list meanwhile, so concurrent
        // entries are not lost.
        _entries.update { current ->
            val next = current + entry
            // Oldest entries go first: with 300 held, adding one drops the earliest.
            if (next.size > MAX_ENTRIES) next.takeLast(MAX_ENTRIES) else next
        }
    }
}
