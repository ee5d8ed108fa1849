/*
 * Covers both ways into a server account on the server settings screen. With typed credentials, a
 * wrong password is shown as a refusal before the right one signs in, and Sign out returns to
 * SignedOut. With a scanned onboarding QR code, a text that is not an Artemis link is rejected,
 * and a valid link signs in and saves the server URL. The scan goes through a fake activity result
 * registry instead of a camera.
 */
package com.artemis.app.ui.settings

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.app.ActivityOptionsCompat
import com.artemis.app.net.ServerState
import com.artemis.app.ui.ScreenTest
import com.google.zxing.client.android.Intents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerSettingsScreenTest : ScreenTest() {

    @Test
    fun signInShowsTheRefusalThenTheAccountAndSignsOut() {
        show { ServerSettingsScreen() }
        type("Server URL", url)
        type("Callsign", "ALPHA")
        type("Password", "wrong")
        tap("Sign in")
        // A refused sign-in is shown with its reason.
        waitForText("Not signed in: wrong callsign or password")

        type("Password", "alpha-pass")
        tap("Sign in")
        waitForText("Online")
        waitForText("connected")
        waitForText("ALPHA")
        // A successful sign-in also writes the callsign into the settings store.
        assertEquals("ALPHA", app.settingsStore.settings.value.callsign)

        tap("Sign out")
        waitForText("Offline")
        assertEquals(ServerState.SignedOut, app.serverSession.state.value)
    }

    @Test
    fun aScannedOnboardingCodeSignsIn() {
        // The registry below captures this variable, so changing it changes what the next scan
        // returns.
        var scanned = "not a link"
        // The camera scan is a device: the registry hands the scanned text back as zxing's result.
        val registry = object : ActivityResultRegistry() {
            // Answers each launch at once with RESULT_OK and the text under Intents.Scan.RESULT,
            // the extra the zxing scan result is read from, so no scanner activity is started.
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, scanned))
            }
        }
        val owner = object : ActivityResultRegistryOwner { override val activityResultRegistry = registry }
        // Providing the owner through LocalActivityResultRegistryOwner makes the screen's launcher
        // register with the fake registry.
        show { CompositionLocalProvider(LocalActivityResultRegistryOwner provides owner) { ServerSettingsScreen() } }
        tap("Scan onboarding QR")
        waitForText("That QR code is not an Artemis onboarding code.")

        // The link carries both the server URL and an onboarding code. This code signs in as BRAVO
        // with no password typed.
        scanned = "artemis://onboard?server=$url&code=ONBOARD-BRAVO-1"
        tap("Scan onboarding QR")
        waitForText("Online")
        waitForText("BRAVO")
        // The server URL taken from the link is kept in the settings store.
        assertEquals(url, app.settingsStore.getServerUrl())
    }
}
