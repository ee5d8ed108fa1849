/*
 * Checks the mission chip for a signed-in user. Opening its menu must list the server's missions.
 * Choosing one must change the active mission in the settings store and relabel the chip.
 */
package com.artemis.app.ui.missions

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.artemis.app.ui.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MissionChipTest : ScreenTest() {

    @Test
    fun theChipListsTheServersMissionsAndSwitchesTheActiveOne() {
        signIn()
        show { MissionChip() }
        compose.onNodeWithContentDescription("Choose mission").performClick()
        waitForText("River Watch")
        waitForText("Ridge Search")
        // The chip's label and the menu's entry.
        compose.onAllNodesWithText("General").assertCountEquals(2)
        tap("Ridge Search")
        // Choosing "Ridge Search" stores mission id 1. waitFor polls until the store shows it
        // instead of asserting at once.
        waitFor { app.settingsStore.activeMission.value == 1 }
        compose.onNodeWithText("Ridge Search").assertExists()
        // No "River Watch" node is left after the choice, which shows the menu has closed.
        assertEquals(0, compose.onAllNodesWithText("River Watch").fetchSemanticsNodes().size)
    }
}
