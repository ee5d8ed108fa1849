package com.artemis.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.artemis.app.notifications.ArtemisNotifications

/**
 * The user swiped the ongoing service notification away (allowed from Android 14): it is
 * posted again, so the running service keeps its Stop action in reach.
 */
class ServiceNotificationDismissedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        ArtemisNotifications.updateServiceNotification(context, ArtemisForegroundService.TEXT)
    }
}
