package com.artemis.app.trackers

import org.json.JSONArray
import org.json.JSONObject

/** A Galdevel radio paired to a chat [authorId] within a mission.
 *
 *  [nodeNum] is the radio's 32-bit Galdevel node number. On the wire it is sent as an
 *  *unsigned* 32-bit value (0..4,294,967,295) — see [unsignedNodeNum]. */
data class RadioTracker(
    val nodeNum: Int,
    val authorId: Int,
    val callsign: String,
    val missionId: Int,
) {
    /** Node number as an unsigned 32-bit value for the JSON wire. */
    val unsignedNodeNum: Long get() = nodeNum.toLong() and 0xFFFFFFFFL
    /** Zero-padded `!hex` node ID, e.g. `!de441296`. */
    val nodeId: String get() {
        // A negative nodeNum still gives eight hex digits, e.g. -1 gives "ffffffff".
        val hex = unsignedNodeNum.toString(16)
        return "!" + hex.padStart(8, '0')
    }
    companion object {
        /** The first ≤4 alphanumeric chars, uppercased, falling back to "TRK" if nothing
         *  survives filtering. */
        fun shortNameOf(callsign: String): String {
            // Filtering runs before take(4), so "a-b c d" becomes "ABCD" rather than "A".
            val s = callsign.filter { it.isLetterOrDigit() }.take(4).uppercase()
            return s.ifBlank { "TRK" }
        }

        /** Reads `nodeNum` as a long and narrows it back to a signed `Int`, the inverse of the
         *  unsigned value written by [toJson]. */
        fun fromJson(row: JSONObject): RadioTracker = RadioTracker(
            nodeNum = row.optLong("nodeNum").toInt(),
            authorId = row.optInt("authorId"),
            callsign = row.optString("callsign"),
            missionId = row.optInt("missionId"),
        )

        fun toJson(trackers: List<RadioTracker>): String {
            val arr = JSONArray()
            for (t in trackers) {
                // Written unsigned: nodeNum -565964138 goes out as 3729003158, and fromJson turns
                // it back into -565964138.
                arr.put(JSONObject()
                    .put("nodeNum", t.unsignedNodeNum)
                    .put("authorId", t.authorId)
                    .put("callsign", t.callsign)
                    .put("missionId", t.missionId))
            }
            return arr.toString()
        }

        /** Returns an empty list for a missing or unparsable blob; entries that aren't
         *  objects are skipped. */
        fun listFromJson(raw: String?): List<RadioTracker> {
            if (raw == null) return emptyList()
            // A missing field in a row reads as 0 or "", because fromJson uses the opt getters.
            val arr = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
            // Indices are walked explicitly because JSONArray is not a Kotlin Iterable.
            return (0 until arr.length()).mapNotNull { arr.optJSONObject(it)?.let(::fromJson) }
        }
    }
}
