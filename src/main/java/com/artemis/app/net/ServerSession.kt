package com.artemis.app.net

import android.os.Build
import com.artemis.app.galdevel.MeshLog
import com.artemis.app.settings.AuthStore
import com.artemis.app.settings.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The signed-in session: the server connection state, and the keeper of the
 * access token.
 */
class ServerSession(
    private val server: ArtemisServer,
    private val auth: AuthStore,
    private val settings: SettingsStore,
    private val scope: CoroutineScope,
) {
    /**
     * Written by adopt and signOut, and read through accessToken from any thread.
     */
    @Volatile
    private var access: String? = null

    private val _state = MutableStateFlow<ServerState>(ServerState.SignedOut)
    val state: StateFlow<ServerState> = _state.asStateFlow()

    private val rotation = Mutex()

    /** The current access token, or null when not connected. */
    val accessToken: String? get() = access

    /** The server root the next call would hit. */
    val baseUrl: String get() = settings.getServerUrl()

    /**
     * One stored refresh token on launch means we were signed in when we last
     * ran — [refresh] restores the access token from it. No stored token means
     * the app starts signed out.
     */
    fun start() {
        // Re-read the fleet's chat accounts periodically while an access token
        // is held.
        scope.launch {
            while (true) {
                // Delay comes first: adopt already read the accounts at sign-in, so the first
                // periodic read is 300,000 ms later.
                delay(CHAT_ACCOUNTS_REFRESH_MS)
                if (accessToken != null) {
                    // authorized may refresh on a rejected token, which takes the rotation lock.
                    runCatching { authorized { server.chatAccounts(settings.getServerUrl(), it) } }
                        .onSuccess { settings.setChatAccounts(it) }
                        .onFailure { MeshLog.w("ServerSession: chat accounts read failed (${it.message})") }
                }
            }
        }

        // With no stored token the state stays at its initial SignedOut.
        if (auth.getRefreshToken() == null) return
        scope.launch { refresh() }
    }

    /** Acknowledge a failure: back to signed out, so the next attempt starts clean. */
    fun forgetFailure() {
        // Connecting and SignedIn are left as they are.
        if (_state.value is ServerState.Failed) _state.value = ServerState.SignedOut
    }

    /** Password sign-in against [baseUrl]; on success the session is live. */
    suspend fun signIn(
        baseUrl: String,
        callsign: String,
        password: String,
    ): Result<Unit> {
        // Stored before the attempt, so later refreshes and calls target this server even when
        // sign-in fails.
        settings.setServerUrl(baseUrl)
        _state.value = ServerState.Connecting
        return runCatching { server.login(baseUrl, callsign, password) }
            .onSuccess { adopt(it) }
            .onFailure { _state.value = ServerState.Failed(it.message ?: "sign-in failed") }
            .map {}
    }

    /**
     * Finish onboarding: trade an onboarding code for credentials, and sign in
     * with them.
     */
    suspend fun onboard(
        baseUrl: String,
        code: String,
    ): Result<Unit> {
        settings.setServerUrl(baseUrl)
        _state.value = ServerState.Connecting
        return runCatching { server.onboard(baseUrl, code) }
            .onSuccess { adopt(it) }
            .onFailure {
                // For onboarding, unauthorized means the server rejected the code.
                val message =
                    if (it is ServerException && it.unauthorized) {
                        "onboarding code expired or already used"
                    } else {
                        it.message ?: "onboarding failed"
                    }
                _state.value = ServerState.Failed(message)
            }
            .map {}
    }

    /**
     * Trade the stored refresh token for a fresh access token.
     *
     * A rejected refresh token (unauthorized) clears the store and signs out.
     * Anything else leaves it in place and reports the failure. Serialized by
     * [rotation]: two concurrent refreshes would rotate the same token twice.
     *
     * @return true when a fresh access token is held.
     */
    suspend fun refresh(): Boolean =
        rotation.withLock {
            // Read inside the lock, so a caller that waited behind another rotation uses the token
            // that rotation saved rather than the one it replaced.
            val refreshToken = auth.getRefreshToken()
            if (refreshToken == null) {
                _state.value = ServerState.SignedOut
                return@withLock false
            }
            _state.value = ServerState.Connecting
            runCatching { server.refresh(settings.getServerUrl(), refreshToken) }
                .onSuccess { adopt(it) }
                .onFailure {
                    // Only an unauthorized reply clears the stored grant; network or server errors
                    // keep it, so a later refresh can still succeed.
                    if (it is ServerException && it.unauthorized) {
                        access = null
                        auth.clear()
                        _state.value = ServerState.SignedOut
                    } else {
                        _state.value = ServerState.Failed(it.message ?: "refresh failed")
                    }
                }
                .isSuccess
        }

    /**
     * Run a server call with the access token, refreshing once and retrying if
     * the server rejects it.
     *
     * @throws ServerException when not connected, or when the retry fails too.
     */
    suspend fun <T> authorized(call: suspend (accessToken: String) -> T): T {
        // With no access token, no refresh is attempted.
        val token = access ?: throw ServerException("not connected to the server")
        try {
            return call(token)
        } catch (e: ServerException) {
            if (!e.unauthorized) throw e
            // A failed refresh rethrows the original unauthorized error, not whatever refresh hit.
            if (!refresh()) throw e
            // A true refresh means adopt has just set access, so this retry uses the new token; a
            // second rejection propagates and is not retried.
            return call(access ?: throw e)
        }
    }

    /** Drop the stored grant, then sign out server-side if a refresh token was held. */
    suspend fun signOut() {
        // Captured before the clear below, so the server-side logout can still name the token.
        val refreshToken = auth.getRefreshToken()
        access = null
        auth.clear()
        _state.value = ServerState.SignedOut
        // The server call comes last: if it throws, local sign-out has already happened.
        if (refreshToken != null) server.logout(settings.getServerUrl(), refreshToken)
    }

    /** Store a fresh session's refresh token and begin holding its access token. */
    private suspend fun adopt(credentials: ServerCredentials) {
        // Set before SignedIn is published, so anything reacting to that state finds a token.
        access = credentials.accessToken
        auth.saveSession(credentials.refreshToken, credentials.callsign)
        settings.setCallsign(credentials.callsign)
        // Persist the short code when the server issued one.
        credentials.shortCode?.let { settings.setShortCode(it) }
        // SignedIn is published before the best-effort calls below, which can fail without
        // changing the state.
        _state.value = ServerState.SignedIn(credentials.callsign)

        // Attach this installation to the account. Best-effort: a sign-in that
        // succeeded is not undone by a failed registration.
        runCatching {
            server.bindDevice(
                settings.getServerUrl(),
                credentials.accessToken,
                settings.getNodeId(),
                Build.MODEL ?: "Android",
            )
        }.onFailure { MeshLog.w("ServerSession: device bind failed (${it.message})") }

        // And the fleet the operator can reach.
        runCatching { server.chatAccounts(settings.getServerUrl(), credentials.accessToken) }
            .onSuccess { settings.setChatAccounts(it) }
            .onFailure { MeshLog.w("ServerSession: chat accounts read failed (${it.message})") }

        // Seed the mesh passkey from the server when it has one.
        runCatching { server.meshPasskey(settings.getServerUrl(), credentials.accessToken) }
            .onSuccess { passkey ->
                if (passkey != null) settings.setPasskey(passkey)
            }
            .onFailure { MeshLog.w("ServerSession: mesh settings read failed (${it.message})") }
    }

    private companion object {
        /** How often the operator list is re-read while an access token is held. */
        const val CHAT_ACCOUNTS_REFRESH_MS = 5 * 60_000L
    }
}
