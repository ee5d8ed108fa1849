/*
 * Wraps the Artemis server's HTTP API: sign-in and token refresh, device binding, the sync version
 * vector, mesh settings, missions, trackers, map imagery and data packages. Each public suspend
 * function moves to Dispatchers.IO, builds an OkHttp request from join with the X-Client header
 * and, when it has a token, a bearer Authorization header, runs it synchronously, then either
 * parses the JSON into app models or throws ServerException. The auth calls share post and
 * credentials, while the other readers repeat the same build, check and parse steps inline. The
 * class keeps no token state, so callers get tokens from login, onboard or refresh and pass them
 * into every authenticated call.
 */
package com.artemis.app.net

import com.artemis.app.map.Basemap
import com.artemis.app.packages.PackageOffer
import com.artemis.app.trackers.RadioTracker
import com.artemis.shared.model.Mission
import com.artemis.shared.model.VersionVectorEntry
import java.io.File
import java.io.FileOutputStream
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Client for the Artemis server's REST API.
 *
 * Every request carries `X-Client: native`.
 */
class ArtemisServer(private val client: OkHttpClient) {

    /** Password login; returns the account's credentials. */
    suspend fun login(baseUrl: String, callsign: String, password: String): ServerCredentials =
        withContext(Dispatchers.IO) {
            // accessToken is null, so post sends no Authorization header on this pre-login call.
            val body = JSONObject().put("callsign", callsign).put("password", password)
            // credentials() uses org.json getters that throw JSONException when accessToken,
            // refreshToken, user or user.callsign is missing, so a malformed success response
            // fails here, not later.
            post(baseUrl, "/api/auth/login", body.toString(), accessToken = null).credentials()
        }

    /** Onboard with a short code. */
    suspend fun onboard(baseUrl: String, code: String): ServerCredentials =
        withContext(Dispatchers.IO) {
            // Onboarding sends only the code, with no callsign or password, and parses the reply
            // the same way as login.
            val body = JSONObject().put("code", code)
            post(baseUrl, "/api/auth/onboard", body.toString(), accessToken = null).credentials()
        }

    /** Exchange a refresh token for a fresh access/refresh pair. */
    suspend fun refresh(baseUrl: String, refreshToken: String): ServerCredentials =
        withContext(Dispatchers.IO) {
            // The refresh token travels in the JSON body, not in a header.
            val body = JSONObject().put("refreshToken", refreshToken)
            // The result is a complete new ServerCredentials parsed like a login response, so both
            // tokens come from this reply.
            post(baseUrl, "/api/auth/refresh", body.toString(), accessToken = null).credentials()
        }

    /** Best-effort revocation of a refresh token; failures are ignored. */
    suspend fun logout(baseUrl: String, refreshToken: String) = withContext(Dispatchers.IO) {
        // runCatching swallows every exception from post, including ServerException for non-2xx
        // replies and network errors, so logout never reports failure.
        runCatching {
            post(baseUrl, "/api/auth/logout", JSONObject().put("refreshToken", refreshToken).toString(), null)
        }
        // Returning Unit keeps the Result from runCatching from becoming the function's value.
        Unit
    }

    /** Register this install's radio (node id and name) with the account. */
    suspend fun bindDevice(baseUrl: String, accessToken: String, nodeId: Int, name: String) =
        withContext(Dispatchers.IO) {
            // nodeId is put into the JSON as the Int it was given.
            val body = JSONObject().put("nodeId", nodeId).put("name", name)
            post(baseUrl, "/api/devices", body.toString(), accessToken)
            // The JSONObject returned by post is discarded; only a non-2xx status matters here,
            // because post throws on it.
            Unit
        }

    /**
     * Fetch the node-number groups of the devices bound to this account, one
     * inner list per account entry.
     */
    suspend fun chatAccounts(baseUrl: String, accessToken: String): List<List<Int>> =
        withContext(Dispatchers.IO) {
            // The GET readers below share this pattern, with no body and the bearer token in the
            // header.
            val request = Request.Builder()
                .url(join(baseUrl, "/api/live/chat/accounts"))
                .header("X-Client", "native")
                .header("Authorization", "Bearer $accessToken")
                .build()
            // use closes the response even when parsing throws.
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // The error message is the response text, or "HTTP 403"-style text when the body
                // is blank, and unauthorized is true only for 401.
                if (!response.isSuccessful) {
                    throw ServerException(
                        text.ifBlank { "HTTP ${response.code}" },
                        unauthorized = response.code == 401,
                    )
                }
                // For example {"accounts":[[1,2],[3]]} maps to [[1,2],[3]]; a missing accounts key
                // or a non-integer entry throws JSONException.
                val accounts = JSONObject(text).getJSONArray("accounts")
                (0 until accounts.length()).map { i ->
                    val group = accounts.getJSONArray(i)
                    (0 until group.length()).map { group.getInt(it) }
                }
            }
        }

    /**
     * Fetch the sync version vector: the server's per-author high-water marks
     * (`authorId`, `seq`).
     */
    suspend fun vector(baseUrl: String, accessToken: String): List<VersionVectorEntry> =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(join(baseUrl, "/api/sync/vector"))
                .header("X-Client", "native")
                .header("Authorization", "Bearer $accessToken")
                .build()
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw ServerException(
                        text.ifBlank { "HTTP ${response.code}" },
                        unauthorized = response.code == 401,
                    )
                }
                // For example {"have":[{"authorId":7,"seq":42}]} yields one VersionVectorEntry(7,
                // 42L); seq is read as a Long.
                val have = JSONObject(text).getJSONArray("have")
                (0 until have.length()).map { i ->
                    val entry = have.getJSONObject(i)
                    VersionVectorEntry(entry.getInt("authorId"), entry.getLong("seq"))
                }
            }
        }

    /**
     * Fetch the current mesh-channel passkey (`GET /api/settings/mesh`).
     * `null` when the server's passkey is null or blank.
     */
    suspend fun meshPasskey(baseUrl: String, accessToken: String): String? =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(join(baseUrl, "/api/settings/mesh"))
                .header("X-Client", "native")
                .header("Authorization", "Bearer $accessToken")
                .build()
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw ServerException(
                        text.ifBlank { "HTTP ${response.code}" },
                        unauthorized = response.code == 401,
                    )
                }
                val body = JSONObject(text)
                // isNull is true for both an absent key and JSON null, and optString does not turn
                // those cases into null by itself; a present but blank passkey also becomes null
                // through takeIf.
                if (body.isNull("passkey")) null else body.optString("passkey").takeIf { it.isNotBlank() }
            }
        }

    /**
     * Fetch the active-mission list (`GET /api/missions`) and map it to
     * [Mission]s; a blank name falls back to "Mission".
     */
    suspend fun missions(baseUrl: String, accessToken: String): List<Mission> =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(join(baseUrl, "/api/missions"))
                .header("X-Client", "native")
                .header("Authorization", "Bearer $accessToken")
                .build()
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw ServerException(
                        text.ifBlank { "HTTP ${response.code}" },
                        unauthorized = response.code == 401,
                    )
                }
                // The response is a bare JSON array. Missing fields fall back to optString's ""
                // and optInt's 0, so an entry without missionId gets missionId 0.
                val array = JSONArray(text)
                (0 until array.length()).map { i ->
                    val obj = array.getJSONObject(i)
                    Mission(
                        id = obj.optString("id"),
                        missionId = obj.optInt("missionId"),
                        name = obj.optString("name").ifBlank { "Mission" },
                        description = obj.optString("description"),
                    )
                }
            }
        }

    /** Fetch the server's tracker registry (`GET /api/trackers`). */
    suspend fun trackers(baseUrl: String, accessToken: String): List<RadioTracker> =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(join(baseUrl, "/api/trackers"))
                .header("X-Client", "native")
                .header("Authorization", "Bearer $accessToken")
                .build()
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    // Unlike the other readers, this exception also carries the HTTP status code.
                    throw ServerException(
                        text.ifBlank { "HTTP ${response.code}" },
                        unauthorized = response.code == 401,
                        status = response.code,
                    )
                }
                val array = JSONArray(text)
                (0 until array.length()).map { i ->
                    RadioTracker.fromJson(array.getJSONObject(i))
                }
            }
        }

    /**
     * Hand a radio off to the current user (`PUT /api/trackers/{nodeId}`),
     * sending the authorId, the callsign and the missionId.
     */
    suspend fun handOffTracker(baseUrl: String, accessToken: String, tracker: RadioTracker) =
        withContext(Dispatchers.IO) {
            // The body carries the tracker's authorId, callsign and missionId, and the URL uses
            // unsignedNodeNum, not the raw node number.
            val body = JSONObject()
                .put("authorId", tracker.authorId)
                .put("callsign", tracker.callsign)
                .put("missionId", tracker.missionId)
            val request = Request.Builder()
                .url(join(baseUrl, "/api/trackers/${tracker.unsignedNodeNum}"))
                .header("X-Client", "native")
                .header("Authorization", "Bearer $accessToken")
                .put(body.toString().toRequestBody(JSON))
                .build()
            // The response body is read only to build the error message; a successful reply is
            // ignored.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    val text = response.body?.string().orEmpty()
                    throw ServerException(
                        text.ifBlank { "HTTP ${response.code}" },
                        unauthorized = response.code == 401,
                        status = response.code,
                    )
                }
            }
        }

    /**
     * Release one tracker from the server registry
     * (`DELETE /api/trackers/{nodeId}`). 404s are treated as already released.
     */
    suspend fun releaseTracker(baseUrl: String, accessToken: String, nodeNum: Int) =
        withContext(Dispatchers.IO) {
            // Masking with 0xffffffff prints the node number as unsigned 32-bit, so nodeNum -1
            // becomes 4294967295 in the path.
            val request = Request.Builder()
                .url(join(baseUrl, "/api/trackers/${nodeNum.toLong() and 0xffffffffL}"))
                .header("X-Client", "native")
                .header("Authorization", "Bearer $accessToken")
                .delete()
                .build()
            // A 404 counts as success, so releasing a tracker the server no longer holds does not
            // throw.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful && response.code != 404) {
                    val text = response.body?.string().orEmpty()
                    throw ServerException(
                        text.ifBlank { "HTTP ${response.code}" },
                        unauthorized = response.code == 401,
                        status = response.code,
                    )
                }
            }
        }

    /**
     * Fetch the map imagery assigned to this device (`GET /api/tile-servers`).
     * A blank name falls back to "Imagery", a blank attribution to `null`.
     */
    suspend fun tileServers(baseUrl: String, accessToken: String): List<Basemap> =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(join(baseUrl, "/api/tile-servers"))
                .header("X-Client", "native")
                .header("Authorization", "Bearer $accessToken")
                .build()
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw ServerException(
                        text.ifBlank { "HTTP ${response.code}" },
                        unauthorized = response.code == 401,
                    )
                }
                // Absent tileSize and maxZoom default to 256 and 19; an absent urlTemplate becomes
                // "".
                val array = JSONArray(text)
                (0 until array.length()).map { i ->
                    val obj = array.getJSONObject(i)
                    Basemap(
                        id = obj.optString("id"),
                        name = obj.optString("name").ifBlank { "Imagery" },
                        urlTemplate = obj.optString("urlTemplate"),
                        attribution = obj.optString("attribution").takeIf { it.isNotBlank() },
                        tileSize = obj.optInt("tileSize", 256),
                        maxZoom = obj.optInt("maxZoom", 19),
                    )
                }
            }
        }

    /**
     * The packages offered for the given mission (`GET /api/data-packages`).
     * `since` is the client's last sync time in epoch ms; it is only sent when
     * it is positive.
     *
     * The listing is read from the response's `results` array.
     */
    suspend fun packageCatalog(
        baseUrl: String,
        accessToken: String,
        since: Long?,
        mission: Int,
    ): List<PackageOffer> = withContext(Dispatchers.IO) {
        // Builds the query string, for example mission 3 and since 1500 gives
        // "?mission=3&since=1500"; a null, zero or negative since gives "?mission=3".
        val path = buildString {
            append("?mission=").append(mission)
            if (since != null && since > 0) append("&since=").append(since)
        }
        val request = Request.Builder()
            .url(join(baseUrl, "/api/data-packages$path"))
            .header("X-Client", "native")
            .header("Authorization", "Bearer $accessToken")
            .build()
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw ServerException(
                    text.ifBlank { "HTTP ${response.code}" },
                    unauthorized = response.code == 401,
                )
            }
            // Unlike the missions and trackers lists, this response is an object that wraps its
            // array in "results"; if that key is missing, getJSONArray throws.
            val results = JSONObject(text).getJSONArray("results")
            (0 until results.length()).map { i ->
                val obj = results.getJSONObject(i)
                PackageOffer(
                    packageId = obj.optString("packageId"),
                    buildId = obj.optString("buildId"),
                    name = obj.optString("name"),
                    sha256 = obj.optString("sha256"),
                    sizeBytes = obj.optLong("sizeBytes"),
                    url = obj.optString("url"),
                    publishedAtMillis = runCatching {
                        // publishedAt must be an ISO-8601 instant; a missing key becomes "" and
                        // any parse failure gives 0L, never an exception.
                        Instant.parse(obj.optString("publishedAt")).toEpochMilli()
                    }.getOrDefault(0L),
                    author = obj.optString("author"),
                    missionId = obj.optInt("mission"),
                )
            }
        }
    }

    /**
     * Stream a package to [target], resuming from its current size with an
     * HTTP `Range` when it already exists. A 206 appends; any other success
     * restarts from zero. Throws on failure; progress is 0..1 and is only
     * reported when the total size is known.
     */
    suspend fun downloadPackage(
        baseUrl: String,
        accessToken: String,
        path: String,
        target: File,
        onProgress: (Float) -> Unit,
    ) = withContext(Dispatchers.IO) {
        // An existing file's length is the resume offset, so a 1000-byte partial file sends
        // "Range: bytes=1000-"; a missing file or a directory starts from 0.
        val from = if (target.isFile) target.length() else 0L
        val request = Request.Builder()
            .url(join(baseUrl, path))
            .header("X-Client", "native")
            .header("Authorization", "Bearer $accessToken")
            .apply { if (from > 0) header("Range", "bytes=$from-") }
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // The error here holds only the status text, not the response body, and no status
                // field.
                throw ServerException("HTTP ${response.code}", unauthorized = response.code == 401)
            }
            // A success without a body is reported as ServerException with unauthorized left at
            // its default.
            val body = response.body
                ?: throw ServerException("empty package response")
            // 206 means the server honoured the Range, so bytes are appended; a 200 carries the
            // whole file, so writing restarts at offset 0.
            val append = response.code == 206
            val start = if (append) from else 0L
            // contentLength counts only this response, so resuming from 1000 with 4000 bytes
            // remaining gives total 5000; an unknown (-1) or zero length yields -1, which turns
            // off progress reporting.
            val total = body.contentLength().let { if (it > 0) it + start else -1L }
            // written starts at the resume offset, so the first progress value already includes
            // the existing bytes, for example 0.2 plus this chunk's share in the case above.
            var written = start
            body.byteStream().use { input ->
                // FileOutputStream(append) — overwrite resets to empty.
                FileOutputStream(target, append).use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        // read returns -1 at end of stream; treating 0 as the end too ends the
                        // loop on any non-positive count.
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                        written += read
                        // onProgress is called on the IO dispatcher thread once per chunk of up to
                        // 64 KiB.
                        if (total > 0) onProgress(written.toFloat() / total)
                    }
                }
            }
        }
    }

    // -- plumbing --------------------------------------------------------------

    private fun post(baseUrl: String, path: String, jsonBody: String, accessToken: String?): JSONObject {
        // Shared by the auth, device and logout calls; the Authorization header is added only when
        // a token is given.
        val request = Request.Builder()
            .url(join(baseUrl, path))
            .header("X-Client", "native")
            .apply { if (accessToken != null) header("Authorization", "Bearer $accessToken") }
            .post(jsonBody.toRequestBody(JSON))
            .build()
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw ServerException(
                    text.ifBlank { "HTTP ${response.code}" },
                    unauthorized = response.code == 401,
                )
            }
            // A successful blank body turns into an empty JSONObject, so bindDevice and logout
            // succeed on an empty reply, while credentials() on it would throw for the missing
            // keys.
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        }
    }

    /**
     * Reads both tokens from the top level and the callsign and shortCode from the nested user
     * object.
     */
    private fun JSONObject.credentials(): ServerCredentials {
        val user = getJSONObject("user")
        // shortCode is null when it is absent, JSON null or blank; the other three fields are
        // required.
        return ServerCredentials(
            accessToken = getString("accessToken"),
            refreshToken = getString("refreshToken"),
            callsign = user.getString("callsign"),
            shortCode = if (user.isNull("shortCode")) null else user.optString("shortCode").takeIf { it.isNotBlank() },
        )
    }

    /**
     * JSON is the content type shared by post and handOffTracker request bodies.
     */
    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /** Join a server base URL with an absolute `/api/...` path. */
        fun join(baseUrl: String, path: String): String =
            baseUrl.trimEnd('/') + path

        /** `https://host/api/live/map` -> `wss://host/api/live/map` (and ws:// for plain http). */
        fun toWebSocketUrl(baseUrl: String, path: String): String {
            val httpUrl = join(baseUrl, path)
            return when {
                // Only the scheme prefix is rewritten; a URL with any other scheme is returned
                // unchanged.
                httpUrl.startsWith("https://") -> "wss://" + httpUrl.removePrefix("https://")
                httpUrl.startsWith("http://") -> "ws://" + httpUrl.removePrefix("http://")
                else -> httpUrl
            }
        }
    }
}
