package com.artemis.app.packages

import com.artemis.app.galdevel.MeshLog
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * Package-to-folder memberships: which saved mission folders a package
 * belongs to. One JSON file in the packages directory, no database.
 */
class PackageMissions(filesDir: File) {
    /**
     * The packages directory is created on the first write, so a fresh install has no file and
     * starts empty.
     */
    private val file = File(File(filesDir, "packages"), ".missions.json")

    /** Package sha256 -> mission folder ids. */
    private val bySha = read()

    /** Mission folder ids of [sha256]'s contents. */
    @Synchronized
    fun missionsOf(sha256: String): Set<Int> = bySha[sha256]?.toSet().orEmpty()

    /** Is the package a member of mission folder [missionId]? */
    @Synchronized
    fun isIn(sha256: String, missionId: Int): Boolean = bySha[sha256]?.contains(missionId) == true

    /** The package was added to mission folder [missionId]. */
    @Synchronized
    fun add(sha256: String, missionId: Int) {
        // A duplicate add leaves the set unchanged and skips the write.
        if (bySha.getOrPut(sha256) { mutableSetOf() }.add(missionId)) write()
    }

    /** Drop the membership for [missionId]. */
    @Synchronized
    fun remove(sha256: String, missionId: Int) {
        // Unknown packages and non-members return without touching the file.
        val set = bySha[sha256] ?: return
        if (!set.remove(missionId)) return
        // Empty sets are dropped so no package is kept with zero missions.
        if (set.isEmpty()) bySha.remove(sha256)
        write()
    }

    /**
     * Align a mission's memberships with [sha256s]: [missionId] joins
     * exactly those packages and leaves every other one, in a single write.
     */
    @Synchronized
    fun replaceMission(missionId: Int, sha256s: Set<String>) {
        var changed = false
        // The filter also strips missionId from packages outside sha256s while collecting those
        // left empty.
        val empty = bySha.entries.filter { (sha, ids) ->
            if (sha !in sha256s && ids.remove(missionId)) changed = true
            ids.isEmpty()
        }.map { it.key }
        // Removal waits until iteration ends because changing bySha during entries traversal would
        // throw.
        empty.forEach { bySha.remove(it) }
        // An empty sha256s removes the mission from every package.
        for (sha in sha256s) if (bySha.getOrPut(sha) { mutableSetOf() }.add(missionId)) changed = true
        if (changed) write()
    }

    /** Forget every membership of [sha256]. */
    @Synchronized
    fun forget(sha256: String) {
        if (bySha.remove(sha256) != null) write()
    }

    private fun read(): MutableMap<String, MutableSet<Int>> {
        if (!file.isFile) return mutableMapOf()
        return runCatching {
            val obj = JSONObject(file.readText())
            obj.keys().asSequence().associateWithTo(mutableMapOf()) { sha ->
                val array = obj.getJSONArray(sha)
                (0 until array.length()).mapTo(mutableSetOf()) { array.getInt(it) }
            }
        }.getOrElse {
            // Starting empty means the next write replaces the unreadable file.
            MeshLog.w("Packages: unreadable mission memberships (${it.message}); starting empty")
            mutableMapOf()
        }
    }

    /** Writes to a temp file first, then renames it over the real one. */
    private fun write() {
        val obj = JSONObject()
        // Ids are sorted so the same memberships always serialise identically.
        for ((sha, ids) in bySha) obj.put(sha, JSONArray(ids.sorted()))
        file.parentFile?.mkdirs()
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.writeText(obj.toString())
        // If the rename over an existing file fails, the old file is deleted and the rename tried
        // again.
        if (!tmp.renameTo(file)) {
            file.delete()
            tmp.renameTo(file)
        }
    }
}
