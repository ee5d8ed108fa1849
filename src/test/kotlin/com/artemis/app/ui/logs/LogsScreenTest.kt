/*
 * Checks LogsScreen on the shared ScreenTest host. A MeshLog entry written while logging is off is
 * dropped, while one written after logging is turned on shows on screen. Copy puts lines on the
 * clipboard as a millisecond timestamp, a level letter and the message, and Clear empties the
 * list.
 */
package com.artemis.app.ui.logs

import android.content.ClipboardManager
import com.artemis.app.galdevel.MeshLog
import com.artemis.app.ui.ScreenTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogsScreenTest : ScreenTest() {

    @Test
    fun entriesShowWhileLoggingIsOnAndCopyAndClear() {
        show { LogsScreen() }
        MeshLog.w("dropped while off")
        app.settingsStore.setLoggingEnabled(true)
        // Waits for the setting to reach MeshLog.enabled before writing, so the second entry is
        // kept.
        waitFor { MeshLog.enabled.value }
        MeshLog.w("radio link lost")
        waitForText("radio link lost", substring = true)
        assertFalse(MeshLog.entries.value.any { it.message == "dropped while off" })

        tap("Copy")
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The copied text's last line must be time, "W" and the message, for example "09:15:02.137
        // W radio link lost".
        assertTrue(clip, clip.lines().last().matches(Regex("""\d\d:\d\d:\d\d\.\d{3} W radio link lost""")))

        tap("Clear")
        waitForText("No log entries yet", substring = true)
    }
}
