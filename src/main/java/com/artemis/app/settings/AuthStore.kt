/*
 * Keeps a refresh token and callsign together as one session in preferences opened once at
 * construction. openPrefs first tries an AES-256 encrypted file under a MasterKey. If any step
 * throws, it logs a warning and uses a separate private plain file. saveSession and clear always
 * act on both keys together.
 */
package com.artemis.app.settings

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.artemis.app.galdevel.MeshLog

/**
 * Stores the session's refresh token and callsign in [EncryptedSharedPreferences].
 *
 * If the encrypted store can't be created at runtime, this falls back to a plain
 * private prefs file and logs a warning instead of crashing.
 */
class AuthStore(context: Context) {

    /**
     * Prefs is picked once per instance, so after a fallback this instance never retries the
     * encrypted file.
     */
    private val prefs: SharedPreferences = openPrefs(context.applicationContext)

    /**
     * Returns null when nothing was saved in the file openPrefs picked; the encrypted and plain
     * files share no entries.
     */
    fun getRefreshToken(): String? = prefs.getString(KEY_REFRESH, null)
    fun getCallsign(): String? = prefs.getString(KEY_CALLSIGN, null)

    fun saveSession(refreshToken: String, callsign: String) {
        // Both keys go in one edit, so apply stores them together, then persists them in the
        // background.
        prefs.edit().putString(KEY_REFRESH, refreshToken).putString(KEY_CALLSIGN, callsign).apply()
    }

    fun clear() {
        prefs.edit().remove(KEY_REFRESH).remove(KEY_CALLSIGN).apply()
    }

    private fun openPrefs(context: Context): SharedPreferences {
        // Catches failures from key creation and file opening alike.
        return runCatching {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                context,
                ENCRYPTED_FILE,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }.getOrElse { e ->
            MeshLog.w("AuthStore: encrypted prefs unavailable (${e.message}); using plain storage")
            context.getSharedPreferences(FALLBACK_FILE, Context.MODE_PRIVATE)
        }
    }

    private companion object {
        const val ENCRYPTED_FILE = "artemis_auth"
        const val FALLBACK_FILE = "artemis_auth_plain"
        const val KEY_REFRESH = "refresh_token"
        const val KEY_CALLSIGN = "callsign"
    }
}
