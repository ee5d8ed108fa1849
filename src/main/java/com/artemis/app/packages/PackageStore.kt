package com.artemis.app.packages

import com.artemis.app.galdevel.MeshLog
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.ZipInputStream

/**
 * Where intelligence packages live on this device: one directory per
 * installed package hash.
 *
 * No store-wide index file: the directories *are* the index. A corrupt or
 * half-written directory is simply skipped when listing.
 */
class PackageStore(filesDir: File) {

    private val root = File(filesDir, "packages")
    private val staging = File(root, ".staging")

    /** Every package with a readable manifest, newest first. */
    fun installed(): List<InstalledPackage> {
        val dirs = root.listFiles { f -> f.isDirectory && HASH.matches(f.name) } ?: return emptyList()
        return dirs.mapNotNull { read(it) }.sortedByDescending { it.manifest.createdAtMillis }
    }

    /** Null when this package isn't on the device. */
    fun find(sha256: String): InstalledPackage? = read(File(root, sha256))

    /**
     * Only checks the manifest file exists, without parsing it, so this can be true while find()
     * returns null.
     */
    fun has(sha256: String): Boolean = File(File(root, sha256), MANIFEST).isFile

    /**
     * Install a downloaded package payload. Verifies the declared hash
     * against the bytes before a single asset is written — a payload that
     * doesn't match what was promised is rejected, never installed.
     */
    fun install(archive: File, expectedSha256: String): InstalledPackage {
        val actual = sha256Of(archive)
        require(actual.equals(expectedSha256, ignoreCase = true)) {
            "package hash mismatch: expected $expectedSha256, got $actual"
        }

        // Named from the computed lowercase hex, not the caller's string, so the directory always
        // matches HASH and shows up in installed() even when expectedSha256 was uppercase.
        val target = File(root, actual)
        val work = File(staging, actual)
        // Clears files left by an earlier failed install of the same hash so they can't mix into
        // this one.
        work.deleteRecursively()
        work.mkdirs()

        archive.inputStream().use { unzip(it, work) }
        // Only checks that the manifest exists; a manifest that fails to parse surfaces later as
        // the error after install.
        require(File(work, MANIFEST).isFile) { "package has no $MANIFEST" }

        // renameTo does not replace an existing directory, so any older copy is removed first.
        target.deleteRecursively()
        target.parentFile?.mkdirs()
        if (!work.renameTo(target)) {
            // Rename refused — copy, then drop the stage.
            target.deleteRecursively()
            work.copyRecursively(target, overwrite = true)
            work.deleteRecursively()
        }
        return read(target) ?: error("package installed but unreadable")
    }

    /** Remove one package. */
    fun remove(sha256: String): Boolean = File(root, sha256).deleteRecursively()

    /** The file the downloader resumes into, keyed by the expected hash. */
    fun downloadTarget(sha256: String): File =
        File(staging, "$sha256.artemis").also { it.parentFile?.mkdirs() }

    /** Drop every leftover install work directory in staging. */
    fun clearStaging() {
        // Only directories go; the .artemis download files stay so an interrupted download can
        // still resume.
        staging.listFiles()?.forEach { if (it.isDirectory) it.deleteRecursively() }
    }

    /** Bytes of a partial download already on disk — 0 when there is none. */
    fun downloadedBytes(sha256: String): Long {
        val f = downloadTarget(sha256)
        return if (f.isFile) f.length() else 0L
    }

    private fun read(directory: File): InstalledPackage? {
        val manifestFile = File(directory, MANIFEST)
        if (!manifestFile.isFile) return null
        val manifest = runCatching { PackageManifest.parse(manifestFile.readText()) }
            .onFailure { MeshLog.w("PackageStore: unreadable manifest in ${directory.name} (${it.message})") }
            .getOrNull() ?: return null
        // Counts every file under the package, manifest included.
        val bytes = directory.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        return InstalledPackage(directory.name, directory, manifest, bytes)
    }

    private fun unzip(input: InputStream, target: File) {
        ZipInputStream(input.buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                // Canonical form resolves "../" before the check below; the trailing separator
                // there also rejects sibling names that merely share the prefix.
                val out = File(target, entry.name).canonicalFile
                // A zip entry with "../" in its name climbs out of the package.
                require(out.path.startsWith(target.canonicalFile.path + File.separator)) {
                    "package entry escapes its directory: ${entry.name}"
                }
                if (entry.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { zip.copyTo(it) }
                }
                zip.closeEntry()
            }
        }
    }

    private companion object {
        const val MANIFEST = "manifest.json"
        private val HASH = Regex("[0-9a-f]{64}")

        fun sha256Of(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buf = ByteArray(64 * 1024)
                while (true) {
                    val n = input.read(buf)
                    if (n <= 0) break
                    digest.update(buf, 0, n)
                }
            }
            // Two lowercase hex digits per byte: 32 digest bytes become 64 characters, the exact
            // shape HASH accepts.
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
