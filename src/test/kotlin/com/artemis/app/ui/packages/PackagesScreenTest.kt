/*
 * Takes one data package through a failed install, a retry, an install and a removal on the
 * packages screen. A zero-filled file of the right length is planted where the download would
 * land, so the first install fails its hash check. Retry then installs the package, and Remove
 * leaves the mission with no packages.
 */
package com.artemis.app.ui.packages

import com.artemis.app.ui.ScreenTest
import java.io.File
import java.security.MessageDigest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PackagesScreenTest : ScreenTest() {
    override val packages = listOf("ridge-survey.artemis")

    @Test
    fun aFailedPackageIsRetriedThenInstalledAndRemoved() {
        // A corrupt download left on the device: the install refuses it.
        val bytes = File(folder.root, "packages/ridge-survey.artemis").readBytes()
        // Lowercase hex SHA-256 of the real package, which is the key downloadTarget uses to name
        // the file for it.
        val sha = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        // The planted file has the right length but only zero bytes, so only the hash check can
        // reject it.
        app.packageStore.downloadTarget(sha).writeBytes(ByteArray(bytes.size))

        show { PackagesScreen() }
        signIn()
        // The screen is already showing, so it must pick up the sign-in and the switch to mission
        // 1 without being recreated.
        app.missionRepository.select(1)
        waitForText("Failed")
        waitForText("Ridge survey")
        // The size shown in the row is the package's real byte count.
        waitForText("ALPHA · ${bytes.size} B")
        waitForText("package hash mismatch", substring = true)

        tap("Retry")
        waitForText("Installed")
        tap("Remove")
        waitForText("No data packages for this mission yet.")
    }
}
