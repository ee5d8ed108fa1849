// Stub: a stand-in for the Artemis server, which is not part of this project. Written from the
// client's calls alone (com.artemis.app.net.ArtemisServer, ServerSession; see notes/server.md).
// This file: accounts, tokens, devices, trackers and data packages.
package com.artemis.stub.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64

/** An HTTP failure: [status] with a short plain-text body. */
class Fail(val status: Int, message: String) : Exception(message)

/** What must survive a restart, kept in `<dataDir>/state.json`. */
private class State(
    val refreshTokens: MutableMap<String, String> = mutableMapOf(),
    val usedCodes: MutableSet<String> = mutableSetOf(),
    val devices: MutableMap<Int, Device> = mutableMapOf(),
    val trackers: MutableMap<Long, Tracker> = mutableMapOf(),
)

private class Device(val callsign: String = "", val name: String = "")

private class Tracker(
    val authorId: Int = 0,
    val callsign: String = "",
    val missionId: Int = 0,
    val owner: String = "",
)

/** A file of the package folder, described by its data-file entry (if any). */
class PackageFile(
    val file: File,
    val sha256: String,
    val packageId: String,
    val name: String,
    val author: String,
    val mission: Int,
) {
    val url get() = "/api/data-packages/$sha256/file"
}

/**
 * The server's records. [dataFile] holds the starting data (users, onboarding codes, missions,
 * tile servers, passkey, package folder); [dataDir] the state file and, for a relative path, the
 * package folder.
 */
class StubData(dataFile: File, private val dataDir: File) {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val stateFile = File(dataDir, "state.json")
    private val gson = Gson()
    private val state: State =
        if (stateFile.isFile) gson.fromJson(stateFile.readText(), State::class.java) else State()
    private val access = mutableMapOf<String, Pair<String, Long>>()
    private val accessTtlMs = (data.get("accessTokenSeconds")?.asLong ?: 3600L) * 1000
    private val random = SecureRandom()
    private val hashes = mutableMapOf<String, String>()

    private val users get() = data.getAsJsonArray("users").map { it.asJsonObject }

    val missions: JsonArray get() = data.getAsJsonArray("missions") ?: JsonArray()
    val tileServers: JsonArray get() = data.getAsJsonArray("tileServers") ?: JsonArray()
    val passkey: String? get() = data.get("meshPasskey")?.takeUnless { it.isJsonNull }?.asString

    @Synchronized
    fun login(callsign: String, password: String): JsonObject {
        val user = users.firstOrNull {
            it.text("callsign").equals(callsign.trim(), ignoreCase = true) &&
                it.text("password").isNotEmpty() && it.text("password") == password
        } ?: throw Fail(401, "wrong callsign or password")
        return grant(user)
    }

    @Synchronized
    fun onboard(code: String): JsonObject {
        val entry = data.getAsJsonArray("onboardingCodes")?.map { it.asJsonObject }
            ?.firstOrNull { it.text("code").equals(code.trim(), ignoreCase = true) }
        if (entry == null || entry.text("code") in state.usedCodes) {
            throw Fail(401, "onboarding code expired or already used")
        }
        val user = user(entry.text("callsign")) ?: throw Fail(401, "onboarding code expired or already used")
        state.usedCodes += entry.text("code")
        return grant(user)
    }

    /** Rotates: the presented token is spent, a new one comes back. */
    @Synchronized
    fun refresh(token: String): JsonObject {
        val callsign = state.refreshTokens.remove(token) ?: throw Fail(401, "session expired")
        val user = user(callsign)
        if (user == null) {
            save()
            throw Fail(401, "account removed")
        }
        return grant(user)
    }

    @Synchronized
    fun logout(token: String) {
        if (state.refreshTokens.remove(token) != null) save()
    }

    /** The callsign an access token belongs to, or null when it is unknown or expired. */
    @Synchronized
    fun account(accessToken: String?): String? {
        val (callsign, expires) = access[accessToken ?: return null] ?: return null
        if (expires < System.currentTimeMillis()) {
            access.remove(accessToken)
            return null
        }
        return callsign
    }

    @Synchronized
    fun bindDevice(callsign: String, nodeId: Int, name: String) {
        state.devices[nodeId] = Device(callsign, name)
        save()
    }

    /** One group per operator: the author ids of the devices bound to that account. */
    @Synchronized
    fun chatAccounts(): List<List<Int>> =
        state.devices.entries.groupBy({ it.value.callsign }, { it.key })
            .toSortedMap().values.map { it.sorted() }

    @Synchronized
    fun authorIds(callsign: String): Set<Int> =
        state.devices.filterValues { it.callsign == callsign }.keys.toSet()

    @Synchronized
    fun trackers(): JsonArray = JsonArray().apply {
        for ((nodeNum, t) in state.trackers.toSortedMap()) {
            add(JsonObject().apply {
                addProperty("nodeNum", nodeNum)
                addProperty("authorId", t.authorId)
                addProperty("callsign", t.callsign)
                addProperty("missionId", t.missionId)
            })
        }
    }

    @Synchronized
    fun handOff(owner: String, nodeNum: Long, authorId: Int, callsign: String, missionId: Int) {
        state.trackers[nodeNum] = Tracker(authorId, callsign, missionId, owner)
        save()
    }

    /** Only the account that handed a tracker off may release it. */
    @Synchronized
    fun release(owner: String, nodeNum: Long) {
        val tracker = state.trackers[nodeNum] ?: throw Fail(404, "no such tracker")
        if (tracker.owner != owner) throw Fail(403, "tracker held by ${tracker.owner}")
        state.trackers.remove(nodeNum)
        save()
    }

    /** The files of the package folder, each with its sha256 and its data-file entry. */
    @Synchronized
    fun packages(): List<PackageFile> {
        val folder = File(data.get("packageDir")?.asString ?: "packages")
            .let { if (it.isAbsolute) it else File(dataDir, it.path) }
        val entries = data.getAsJsonArray("packages")?.map { it.asJsonObject }.orEmpty()
        return folder.listFiles { f -> f.isFile }.orEmpty().sortedBy { it.name }.map { file ->
            val entry = entries.firstOrNull { it.text("file") == file.name } ?: JsonObject()
            PackageFile(
                file = file,
                sha256 = sha256(file),
                packageId = entry.text("packageId").ifEmpty { file.nameWithoutExtension },
                name = entry.text("name").ifEmpty { file.nameWithoutExtension },
                author = entry.text("author"),
                mission = entry.get("mission")?.asInt ?: 0,
            )
        }
    }

    private fun sha256(file: File): String = hashes.getOrPut("${file.path}:${file.length()}:${file.lastModified()}") {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    }

    private fun user(callsign: String) = users.firstOrNull { it.text("callsign") == callsign }

    private fun grant(user: JsonObject): JsonObject {
        val callsign = user.text("callsign")
        val accessToken = token()
        val refreshToken = token()
        access[accessToken] = callsign to System.currentTimeMillis() + accessTtlMs
        state.refreshTokens[refreshToken] = callsign
        save()
        return JsonObject().apply {
            addProperty("accessToken", accessToken)
            addProperty("refreshToken", refreshToken)
            add("user", JsonObject().apply {
                addProperty("callsign", callsign)
                user.get("shortCode")?.let { add("shortCode", it) }
            })
        }
    }

    private fun token(): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also(random::nextBytes))

    private fun save() {
        dataDir.mkdirs()
        val temp = File(dataDir, "state.json.tmp")
        temp.writeText(gson.toJson(state))
        temp.renameTo(stateFile)
    }
}

/** A string field, "" when absent or null. */
fun JsonObject.text(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

/** The offer the catalog and the socket hand out for [p]. */
fun offerJson(p: PackageFile): JsonObject = JsonObject().apply {
    addProperty("packageId", p.packageId)
    addProperty("buildId", p.sha256.take(12))
    addProperty("name", p.name)
    addProperty("sha256", p.sha256)
    addProperty("sizeBytes", p.file.length())
    addProperty("url", p.url)
    addProperty("publishedAt", Instant.ofEpochMilli(p.file.lastModified()).toString())
    addProperty("author", p.author)
    addProperty("mission", p.mission)
}
