/*
 * Checks that installing a package archive is refused when one of its zip entries has a path that
 * climbs out of the package folder with "../". The archive holds a manifest and one escaping
 * entry. Its real SHA-256 is passed in, so the path is the only reason left for the refusal. The
 * test expects an exact error message, no file written above the folder, and no installed package.
 */
package com.artemis.app.packages

import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class PackageStoreTest {
    @Test
    fun anEntryThatClimbsOutOfThePackageIsRejected() {
        val filesDir = Files.createTempDirectory("files").toFile()
        val archive = File(filesDir, "evil.artemis")
        ZipOutputStream(archive.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json")); zip.write("{}".toByteArray())
            zip.putNextEntry(ZipEntry("../../escaped.txt")); zip.write("x".toByteArray())
        }
        // Lowercase hex digest of the whole archive, two digits per byte, matching what install is
        // given to check.
        val sha = MessageDigest.getInstance("SHA-256").digest(archive.readBytes()).joinToString("") { "%02x".format(it) }
        val e = assertThrows(IllegalArgumentException::class.java) { PackageStore(filesDir).install(archive, sha) }
        assertEquals("package entry escapes its directory: ../../escaped.txt", e.message)
        assertFalse(File(filesDir, "packages/escaped.txt").exists())
        // A new store on the same folder does not report the hash, so the refused install left
        // nothing recorded.
        assertFalse(PackageStore(filesDir).has(sha))
        filesDir.deleteRecursively()
    }
}
