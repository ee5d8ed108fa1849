/*
 * Keeps the app's preferences in one private SharedPreferences file and mirrors most of them into
 * StateFlows, each filled once at construction. Setters write with apply() and then update the
 * matching flow, either by re-reading (GpsSettings, chat accounts) or by assigning the new value
 * directly. Structured values are stored as JSON strings or as "mission|key" string sets and are
 * parsed leniently, skipping malformed entries. The init block must stay above the flow fields
 * because read() picks up the callsign and short code it writes. Server URL, last device,
 * missions, trackers, basemaps and releases have no flow and are read on demand.
 */
package com.artemis.app.settings

import android.content.Context
import android.content.SharedPreferences
import com.artemis.app.map.Basemap
import com.artemis.app.trackers.RadioTracker
import com.artemis.shared.model.ChatAccounts
import com.artemis.shared.model.Mission
import com.artemis.shared.model.Trigger
import com.artemis.shared.model.TriggerEdge
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * App-wide preferences backed by SharedPreferences, exposed as flows so observers
 * see every change without re-reading.
 */
class SettingsStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("artemis_settings", Context.MODE_PRIVATE)

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this must precede
     * _settings; otherwise the first read() would see the fallback callsign "Artemis" and short
     * code "ART" instead of the generated ones.
     */
    init {
        ensureRandomizedIdentity()
    }

    private val _settings = MutableStateFlow(read())
    val settings: StateFlow<GpsSettings> = _settings.asStateFlow()

    private val _passkey = MutableStateFlow(getPasskey())
    val passkey: StateFlow<String> = _passkey.asStateFlow()

    private val _chatAccounts = MutableStateFlow(readChatAccounts())
    val chatAccounts: StateFlow<ChatAccounts> = _chatAccounts.asStateFlow()

    private val _activeMission = MutableStateFlow(getActiveMission())
    val activeMission: StateFlow<Int> = _activeMission.asStateFlow()

    /**
     * "osm" is the fallback when nothing is stored, and it is the one id that setKnownBasemaps
     * never persists.
     */
    private val _activeBasemapId = MutableStateFlow(prefs.getString(KEY_ACTIVE_BASEMAP, null) ?: "osm")
    val activeBasemapId: StateFlow<String> = _activeBasemapId.asStateFlow()

    private val _hiddenEntries = MutableStateFlow(readHidden())
    val hiddenEntries: StateFlow<Map<Int, Set<String>>> = _hiddenEntries.asStateFlow()

    private val _triggers = MutableStateFlow(readTriggers())
    val triggers: StateFlow<Map<Int, Map<String, Trigger>>> = _triggers.asStateFlow()

    private val _mapLabels = MutableStateFlow(prefs.getBoolean(KEY_MAP_LABELS, true))
    val mapLabels: StateFlow<Boolean> = _mapLabels.asStateFlow()

    private fun ensureRandomizedIdentity() {
        // Only keys that are missing get written, so a user-set callsign survives even when the
        // short code is still absent.
        if (prefs.contains(KEY_CALLSIGN) && prefs.contains(KEY_SHORTCODE)) return
        // The suffix is in 1000..9999, so a suffix of 4821 gives callsign "Artemis-4821" and short
        // code "A482": always "A" plus three digits, which fits SHORT_CODE_MAX.
        val suffix = Random.nextInt(1000, 10000)
        val edit = prefs.edit()
        if (!prefs.contains(KEY_CALLSIGN)) edit.putString(KEY_CALLSIGN, "Artemis-$suffix")
        if (!prefs.contains(KEY_SHORTCODE)) edit.putString(KEY_SHORTCODE, "A${suffix / 10}")
        edit.apply()
    }

    /**
     * A stored interval below the minimum is raised, e.g. 2 becomes 5. An unknown source name
     * falls back to BOTH. A blank callsign becomes "Artemis" and a long one is cut to 12
     * characters. The short code is not truncated here, only in setShortCode.
     */
    private fun read(): GpsSettings = GpsSettings(
        broadcastIntervalSecs = prefs.getInt(KEY_INTERVAL, 30).coerceAtLeast(MIN_INTERVAL_SECS),
        gpsSource = runCatching { GpsSource.valueOf(prefs.getString(KEY_SOURCE, null) ?: GpsSource.BOTH.name) }
            .getOrDefault(GpsSource.BOTH),
        callsign = prefs.getString(KEY_CALLSIGN, null)?.takeIf { it.isNotBlank() }?.take(CALLSIGN_MAX) ?: "Artemis",
        shortCode = prefs.getString(KEY_SHORTCODE, null)?.takeIf { it.isNotBlank() } ?: "ART",
        loggingEnabled = prefs.getBoolean(KEY_LOGGING, false),
        notifyChat = prefs.getBoolean(KEY_NOTIFY_CHAT, true),
        notifyMarkers = prefs.getBoolean(KEY_NOTIFY_MARKERS, true),
        notifyTriggers = prefs.getBoolean(KEY_NOTIFY_TRIGGERS, true),
    )

    /**
     * The interval is clamped on write as well as on read, so the stored value and the flow agree.
     */
    fun setBroadcastInterval(secs: Int) = update { prefs.edit().putInt(KEY_INTERVAL, secs.coerceAtLeast(MIN_INTERVAL_SECS)).apply() }

    fun setGpsSource(source: GpsSource) = update { prefs.edit().putString(KEY_SOURCE, source.name).apply() }

    fun setLoggingEnabled(enabled: Boolean) = update { prefs.edit().putBoolean(KEY_LOGGING, enabled).apply() }

    fun setNotifyChat(enabled: Boolean) = update { prefs.edit().putBoolean(KEY_NOTIFY_CHAT, enabled).apply() }
    fun setNotifyMarkers(enabled: Boolean) = update { prefs.edit().putBoolean(KEY_NOTIFY_MARKERS, enabled).apply() }
    fun setNotifyTriggers(enabled: Boolean) = update { prefs.edit().putBoolean(KEY_NOTIFY_TRIGGERS, enabled).apply() }

    fun setCallsign(callsign: String) {
        // For example, "  Alpha  " is stored as "Alpha", and an all-space input is stored as
        // "Artemis".
        val sanitized = callsign.trim().take(CALLSIGN_MAX).ifBlank { "Artemis" }
        prefs.edit().putString(KEY_CALLSIGN, sanitized).apply()
        _settings.value = read()
    }

    /**
     * An unset passkey reads as the empty string, never null.
     */
    fun getPasskey(): String = prefs.getString(KEY_PASSKEY, "") ?: ""
    fun setPasskey(passkey: String) {
        prefs.edit().putString(KEY_PASSKEY, passkey).apply()
        _passkey.value = passkey
    }

    /** Stable random non-zero identity, generated once and then persisted. */
    fun getNodeId(): Int {
        // Zero doubles as the "not yet generated" marker because it is getInt's default, which is
        // why the loop below rerolls a zero result.
        val existing = prefs.getInt(KEY_NODE_ID, 0)
        if (existing != 0) return existing
        var generated = Random.nextInt()
        while (generated == 0) generated = Random.nextInt()
        prefs.edit().putInt(KEY_NODE_ID, generated).apply()
        return generated
    }

    /**
     * Each inner list becomes a nested JSON array of ints. The flow is then rebuilt from storage
     * so that it also carries the current node id.
     */
    fun setChatAccounts(accounts: List<List<Int>>) {
        val json = JSONArray()
        accounts.forEach { json.put(JSONArray(it)) }
        prefs.edit().putString(KEY_CHAT_ACCOUNTS, json.toString()).apply()
        _chatAccounts.value = readChatAccounts()
    }

    /**
     * A missing key or unparsable JSON falls back to ChatAccounts.solo. Elements that are not
     * arrays are skipped. Either branch may generate the node id on first use.
     */
    private fun readChatAccounts(): ChatAccounts {
        val raw = prefs.getString(KEY_CHAT_ACCOUNTS, null)
        if (raw != null) {
            val json = runCatching { JSONArray(raw) }.getOrNull()
            if (json != null) {
                val accounts =
                    (0 until json.length()).mapNotNull { i ->
                        val inner = json.optJSONArray(i) ?: return@mapNotNull null
                        (0 until inner.length()).map(inner::getInt)
                    }
                return ChatAccounts(accounts, getNodeId())
            }
        }
        return ChatAccounts.solo(getNodeId())
    }

    fun getServerUrl(): String = prefs.getString(KEY_SERVER_URL, "") ?: ""
    fun setServerUrl(url: String) {
        // Surrounding spaces and every trailing slash are removed, e.g. " host/api// " is stored
        // as "host/api".
        prefs.edit().putString(KEY_SERVER_URL, url.trim().trimEnd('/')).apply()
    }

    fun getLastDeviceAddress(): String? = prefs.getString(KEY_LAST_DEVICE, null)
    fun setLastDeviceAddress(address: String) = prefs.edit().putString(KEY_LAST_DEVICE, address).apply()
    fun clearLastDeviceAddress() = prefs.edit().remove(KEY_LAST_DEVICE).apply()

    fun getChatLastRead(threadKey: String): Long = prefs.getLong(chatReadKey(threadKey), 0L)
    fun setChatLastRead(
        threadKey: String,
        timestampMillis: Long,
    ) = prefs.edit().putLong(chatReadKey(threadKey), timestampMillis).apply()

    /**
     * An empty thread key is mapped to the shared "__all__" key, so "" and "__all__" read and
     * write the same timestamp.
     */
    private fun chatReadKey(threadKey: String) = KEY_CHAT_READ_PREFIX + threadKey.ifEmpty { ALL_THREAD_KEY }

    /**
     * Entries are split at the first '|', so "3|abc|d" gives mission 3 with key "abc|d". Entries
     * whose mission part is not an integer are dropped.
     */
    private fun readHidden(): Map<Int, Set<String>> {
        val parsed =
            prefs.getStringSet(KEY_HIDDEN_MAP_ENTRIES, emptySet())
                .orEmpty()
                .mapNotNull { encoded ->
                    val missionRaw = encoded.substringBefore('|')
                    val mission = missionRaw.toIntOrNull() ?: return@mapNotNull null
                    mission to encoded.substringAfter('|')
                }
        return parsed.groupBy({ it.first }, { it.second }).mapValues { it.value.toSet() }
    }

    fun setHidden(
        missionId: Int,
        hidden: Set<String>,
    ) {
        // The mission's whole set is replaced. An empty set stays in the in-memory map but encodes
        // to nothing, so that mission is absent after the next load.
        val next = _hiddenEntries.value + (missionId to hidden)
        // The full set for every mission is re-encoded and written on each call.
        val encoded = next.flatMap { (mission, keys) -> keys.map { "$mission|$it" } }.toSet()
        prefs.edit().putStringSet(KEY_HIDDEN_MAP_ENTRIES, encoded).apply()
        _hiddenEntries.value = next
    }

    /**
     * The stored shape is an object keyed by mission id, whose values map trigger keys to {"edge",
     * "radius"} objects. Non-numeric mission keys and non-object values are skipped.
     */
    private fun readTriggers(): Map<Int, Map<String, Trigger>> {
        val raw = prefs.getString(KEY_TRIGGERS, null) ?: return emptyMap()
        val root = runCatching { JSONObject(raw) }.getOrNull() ?: return emptyMap()
        return root.keys().asSequence().mapNotNull { missionKey ->
            val armed = root.optJSONObject(missionKey) ?: return@mapNotNull null
            missionKey.toIntOrNull()?.let { mission ->
                mission to
                    armed
                        .keys()
                        .asSequence()
                        .mapNotNull { readTriggerEntry(armed, it) }
                        .toMap()
            }
        }.toMap()
    }

    private fun readTriggerEntry(
        armed: JSONObject,
        key: String,
    ): Pair<String, Trigger>? {
        val entry = armed.optJSONObject(key) ?: return null
        // A missing or unknown edge name falls back to ENTER, and a missing radius falls back to
        // Trigger.DEFAULT_RADIUS_METERS.
        val edge = runCatching { TriggerEdge.valueOf(entry.optString("edge")) }.getOrDefault(TriggerEdge.ENTER)
        return key to Trigger(edge, entry.optDouble("radius", Trigger.DEFAULT_RADIUS_METERS))
    }

    /** Sets, or with a null trigger clears, the trigger for a key; missions left without triggers are dropped. */
    fun setTrigger(
        missionId: Int,
        key: String,
        trigger: Trigger?,
    ) {
        val missionTriggers = _triggers.value[missionId].orEmpty()
        // For example, with mission 2 holding only "a", setTrigger(2, "a", null) leaves an empty
        // map, which the filter then removes, so mission 2 disappears from both storage and the
        // flow.
        val updatedMission = if (trigger == null) missionTriggers - key else missionTriggers + (key to trigger)
        val next = (_triggers.value + (missionId to updatedMission)).filterValues { it.isNotEmpty() }
        // The whole trigger map is re-serialized on each change, and mission ids become string
        // keys because JSON object keys are strings.
        val root = JSONObject()
        for ((mission, triggers) in next) {
            val armed = JSONObject()
            for ((triggerKey, t) in triggers) {
                armed.put(triggerKey, JSONObject().put("edge", t.edge.name).put("radius", t.radiusMeters))
            }
            root.put(mission.toString(), armed)
        }
        prefs.edit().putString(KEY_TRIGGERS, root.toString()).apply()
        _triggers.value = next
    }

    fun setMapLabels(shown: Boolean) {
        prefs.edit().putBoolean(KEY_MAP_LABELS, shown).apply()
        _mapLabels.value = shown
    }

    /**
     * Returns 0 when no mission has been chosen.
     */
    fun getActiveMission(): Int = prefs.getInt(KEY_ACTIVE_MISSION, 0)

    /**
     * apply() returns Unit, so also() updates the flow after the write has been queued.
     */
    fun setActiveMission(missionId: Int) = prefs.edit().putInt(KEY_ACTIVE_MISSION, missionId).apply().also {
        _activeMission.value = missionId
    }

    fun getKnownMissions(): List<Mission> {
        val raw = prefs.getString(KEY_KNOWN_MISSIONS, null) ?: return emptyList()
        val json = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        return (0 until json.length()).mapNotNull { i ->
            val o = json.optJSONObject(i) ?: return@mapNotNull null
            // Missing fields read as "" for strings and 0 for missionId. Non-object array elements
            // are skipped.
            Mission(o.optString("id"), o.optInt("missionId"), o.optString("name"), o.optString("description"))
        }
    }

    fun setKnownMissions(missions: List<Mission>) {
        val json = JSONArray()
        // Missions with missionId 0 are not saved, matching the 0 that getActiveMission returns
        // when unset.
        missions.filter { it.missionId != 0 }.forEach { m ->
            json.put(
                JSONObject()
                    .put("id", m.id)
                    .put("missionId", m.missionId)
                    .put("name", m.name)
                    .put("description", m.description),
            )
        }
        prefs.edit().putString(KEY_KNOWN_MISSIONS, json.toString()).apply()
    }

    /**
     * When nothing is stored, null is handed to RadioTracker.listFromJson.
     */
    internal fun getKnownTrackers(): List<RadioTracker> = RadioTracker.listFromJson(prefs.getString(KEY_KNOWN_TRACKERS, null))

    internal fun setKnownTrackers(trackers: List<RadioTracker>) =
        prefs
            .edit()
            .putString(KEY_KNOWN_TRACKERS, RadioTracker.toJson(trackers))
            .apply()

    /**
     * Pending handoffs use the same RadioTracker JSON encoding as known trackers, under a separate
     * key.
     */
    internal fun getPendingHandoffs(): List<RadioTracker> = RadioTracker.listFromJson(prefs.getString(KEY_PENDING_HANDOFFS, null))

    internal fun setPendingHandoffs(trackers: List<RadioTracker>) =
        prefs
            .edit()
            .putString(KEY_PENDING_HANDOFFS, RadioTracker.toJson(trackers))
            .apply()

    /** Node numbers with a pending tracker release; entries that aren't numbers are skipped. */
    internal fun getPendingReleases(): Set<Int> =
        prefs.getStringSet(KEY_PENDING_RELEASES, emptySet()).orEmpty()
            .mapNotNull(String::toIntOrNull).toSet()

    /**
     * Node numbers are stored as strings because SharedPreferences only holds string sets.
     */
    internal fun setPendingReleases(nodeNums: Set<Int>) =
        prefs.edit().putStringSet(KEY_PENDING_RELEASES, nodeNums.map(Int::toString).toSet()).apply()

    internal fun getKnownBasemaps(): List<Basemap> {
        val raw = prefs.getString(KEY_KNOWN_BASEMAPS, null) ?: return emptyList()
        val json = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        // Missing tileSize and maxZoom default to 256 and 19, and a blank attribution reads back
        // as null.
        return (0 until json.length()).mapNotNull { i ->
            val item = json.optJSONObject(i) ?: return@mapNotNull null
            Basemap(
                id = item.optString("id"),
                name = item.optString("name"),
                urlTemplate = item.optString("urlTemplate"),
                attribution = item.optString("attribution").takeIf(String::isNotBlank),
                tileSize = item.optInt("tileSize", 256),
                maxZoom = item.optInt("maxZoom", 19),
            )
        }
    }

    internal fun setKnownBasemaps(basemaps: List<Basemap>) {
        val json = JSONArray()
        // The "osm" entry is left out of storage. A null attribution is written as "", which the
        // reader turns back into null.
        basemaps.filter { it.id != "osm" }.forEach { basemap ->
            json.put(
                JSONObject()
                    .put("id", basemap.id)
                    .put("name", basemap.name)
                    .put("urlTemplate", basemap.urlTemplate)
                    .put("attribution", basemap.attribution.orEmpty())
                    .put("tileSize", basemap.tileSize)
                    .put("maxZoom", basemap.maxZoom),
            )
        }
        prefs.edit().putString(KEY_KNOWN_BASEMAPS, json.toString()).apply()
    }

    /**
     * The id is stored without checking it against the known basemaps.
     */
    fun setActiveBasemapId(id: String) {
        prefs.edit().putString(KEY_ACTIVE_BASEMAP, id).apply()
        _activeBasemapId.value = id
    }

    fun setShortCode(code: String) {
        // Input is trimmed and cut to 4 characters, and blank input becomes "ART", e.g. " bravo "
        // is stored as "brav".
        val sanitized = code.trim().take(SHORT_CODE_MAX).ifBlank { "ART" }
        prefs.edit().putString(KEY_SHORTCODE, sanitized).apply()
        _settings.value = read()
    }

    /**
     * Every GpsSettings field is re-read after the write. This works because apply() updates the
     * in-memory preferences immediately.
     */
    private fun update(write: () -> Unit) {
        write()
        _settings.value = read()
    }

    companion object {
        /**
         * This is the floor applied to the broadcast interval on both read and write.
         */
        const val MIN_INTERVAL_SECS = 5
        const val CALLSIGN_MAX = 12
        const val SHORT_CODE_MAX = 4
        private const val KEY_INTERVAL = "broadcast_interval_secs"
        private const val KEY_SOURCE = "gps_source"
        private const val KEY_LAST_DEVICE = "last_device_address"
        private const val KEY_LOGGING = "logging_enabled"
        private const val KEY_CALLSIGN = "callsign"
        private const val KEY_SHORTCODE = "short_code"
        private const val KEY_NOTIFY_CHAT = "notify_chat"
        private const val KEY_NOTIFY_MARKERS = "notify_markers"
        private const val KEY_NOTIFY_TRIGGERS = "notify_triggers"
        private const val KEY_PASSKEY = "passkey"
        private const val KEY_SERVER_URL = "server_url"
        private const val KEY_NODE_ID = "node_id"
        private const val KEY_CHAT_ACCOUNTS = "chat_accounts"
        private const val KEY_HIDDEN_MAP_ENTRIES = "hidden_map_entries"
        private const val KEY_TRIGGERS = "triggers"
        private const val KEY_MAP_LABELS = "map_labels"
        private const val KEY_ACTIVE_MISSION = "active_mission"
        private const val KEY_KNOWN_MISSIONS = "known_missions"
        private const val KEY_KNOWN_TRACKERS = "known_trackers"
        private const val KEY_PENDING_HANDOFFS = "pending_tracker_handoffs"
        private const val KEY_PENDING_RELEASES = "pending_tracker_releases"
        private const val KEY_KNOWN_BASEMAPS = "known_basemaps"
        private const val KEY_ACTIVE_BASEMAP = "active_basemap"
        /**
         * Each chat thread's last-read time is stored under this prefix followed by the thread
         * key.
         */
        private const val KEY_CHAT_READ_PREFIX = "chat_read_v2_"
        private const val ALL_THREAD_KEY = "__all__"
    }
}
