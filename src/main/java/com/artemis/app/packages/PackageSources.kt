/*
 * Keeps an index of which package each announcer node last offered and each package's offered
 * name, loaded from a JSON file when the object is built. record merges new entries into the
 * current snapshot under the instance lock, publishes it through the StateFlow and then rewrites
 * the file. providers and labels wrap a given snapshot's values as single-value flows.
 */
package com.artemis.app.packages

import com.artemis.app.galdevel.MeshLog
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import org.json.JSONObject

/**
 * Persistent package source mapping, stored in packages/.sources.json.
 * Read-modify-write across threads is made atomic here; the current map is
 * exposed as StateFlow<PackageSourceIndex>.
 */
class PackageSources(filesDir: File) {
    private val file = File(File(filesDir, "packages"), ".sources.json")

    /**
     * This must be declared after file, because read() uses it and property initializers run in
     * declaration order.
     */
    private val _index = MutableStateFlow(read())
    val index: StateFlow<PackageSourceIndex> = _index.asStateFlow()

    /** The package ids of [index] that some announcer was heard offering. */
    fun providers(index: PackageSourceIndex): Flow<Set<String>> = flowOf(index.packageOfAuthor.values.toSet())

    /** The offered display name per package id of [index]. */
    fun labels(index: PackageSourceIndex): Flow<Map<String, String>> = flowOf(index.names)

    @Synchronized
    fun record(packageId: String, name: String, authorIds: Set<Int>) {
        if (packageId.isBlank()) return
        val cur = _index.value
        // Node ID 0 is dropped, and right-hand entries win, so an author is remapped to the newest
        // package: {5→"a"} plus ids {5, 0} for "b" gives {5→"b"}.
        val authors = cur.packageOfAuthor + authorIds.filter { it != 0 }.associateWith { packageId }
        val names = cur.names + (packageId to name)
        // A repeated announcement that changes nothing skips the file rewrite.
        if (authors == cur.packageOfAuthor && names == cur.names) return
        _index.value = PackageSourceIndex(authors, names)
        write(_index.value)
    }

    private fun read(): PackageSourceIndex {
        if (!file.isFile) return PackageSourceIndex()
        return runCatching {
            val root = JSONObject(file.readText())
            val authors = root.optJSONObject("authors") ?: JSONObject()
            val names = root.optJSONObject("names") ?: JSONObject()
            // JSON keys are strings, so a non-numeric author key makes toInt throw and the whole
            // load falls back to an empty index.
            PackageSourceIndex(
                packageOfAuthor = authors.keys().asSequence()
                    .associate { it.toInt() to authors.getString(it) },
                names = names.keys().asSequence()
                    .associateWith { names.getString(it) },
            )
        }.getOrElse {
            // A corrupt file is logged and replaced by an empty map.
            MeshLog.w("Packages: unreadable package sources (${it.message}); starting empty")
            PackageSourceIndex()
        }
    }

    private fun write(index: PackageSourceIndex) {
        val root = JSONObject()
        val authors = JSONObject()
        index.packageOfAuthor.forEach { (author, id) -> authors.put(author.toString(), id) }
        root.put("authors", authors)
        val names = JSONObject()
        index.names.forEach { (id, name) -> names.put(id, name) }
        root.put("names", names)
        file.parentFile?.mkdirs()
        // The index is written to a sibling .tmp file and renamed over the target. If the rename
        // fails, the old file is deleted and the rename is tried once more.
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.writeText(root.toString())
        if (!tmp.renameTo(file)) {
            file.delete()
            tmp.renameTo(file)
        }
    }
}
