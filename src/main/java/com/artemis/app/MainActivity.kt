/*
 * Hosts the Compose app and turns the intents that start or reuse this activity into navigation
 * and server onboarding. onCreate sets the content and passes the launching intent to handle only
 * on a fresh start. It then asks for any missing permissions. onNewIntent stores each later intent
 * and handles it. handle reads notification extras into navigation requests on the application's
 * in-app alerts. When the intent's data parses as an onboarding link, handle also starts
 * onboarding on the application's server session.
 */
package com.artemis.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.artemis.app.net.OnboardingLink
import com.artemis.app.notifications.ArtemisNotifications
import com.artemis.app.notifications.MapFocus
import com.artemis.app.notifications.NavRequest
import com.artemis.app.ui.ArtemisApp
import com.artemis.app.ui.theme.ArtemisTheme
import com.artemis.shared.model.MapItemKind
import kotlinx.coroutines.launch

/** The app's start; notifications open it. */
class MainActivity : ComponentActivity() {
    /**
     * The callback is empty, so a grant or a denial changes nothing here; askPermissions asks
     * again on the next onCreate for whatever is still missing.
     */
    private val permissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { ArtemisTheme { ArtemisApp() } }
        // A recreated activity has handled its intent already.
        if (savedInstanceState == null) handle(intent)
        // This runs on every onCreate, recreations included, but it requests only permissions that
        // are not yet granted.
        askPermissions()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later reads of intent see this one and not the launch
        // intent.
        setIntent(intent)
        handle(intent)
    }

    /** Turns a notification's extras or an onboarding link into navigation. */
    private fun handle(intent: Intent) {
        val app = application as ArtemisApplication
        if (intent.getBooleanExtra(ArtemisNotifications.EXTRA_OPEN_CHAT, false)) {
            app.inAppAlerts.navigate(NavRequest.Chat)
        }
        val id = intent.getStringExtra(ArtemisNotifications.EXTRA_FOCUS_ID)
        // An absent or unrecognised kind maps to null, and then no focus request is made even when
        // an id is present.
        val kind = when (intent.getStringExtra(ArtemisNotifications.EXTRA_FOCUS_KIND)) {
            ArtemisNotifications.FOCUS_MARKER -> MapItemKind.MARKER
            ArtemisNotifications.FOCUS_AREA -> MapItemKind.AREA
            else -> null
        }
        if (kind != null && id != null) app.inAppAlerts.navigate(NavRequest.Focus(MapFocus(kind, id)))
        // Returns here when the intent has no data or the string doesn't parse as a link; the
        // navigation requests above have already been issued by then.
        val link = intent.dataString?.let { OnboardingLink.parse(it) } ?: return
        // Onboarding runs in the activity's lifecycle scope, so it is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch { app.serverSession.onboard(link.server, link.code) }
    }

    /** Location for the phone's GPS and the map, notifications for chat and triggers. */
    private fun askPermissions() {
        val wanted = buildList {
            add(Manifest.permission.ACCESS_FINE_LOCATION)
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            // The notification permission exists only from API 33, so older releases ask for
            // location alone.
            if (Build.VERSION.SDK_INT >= 33) add(Manifest.permission.POST_NOTIFICATIONS)
        }.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (wanted.isNotEmpty()) permissions.launch(wanted.toTypedArray())
    }
}
