package com.artemis.app.service

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.artemis.app.notifications.ArtemisNotifications

/**
 * Keeps the process in the foreground while the radio link is up, so the mesh link and
 * position sharing keep running with the app off screen.
 */
class ArtemisForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The location type may only be claimed while a location permission is held.
        val location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ServiceCompat.startForeground(
            this,
            ArtemisNotifications.SERVICE_NOTIFICATION_ID,
            ArtemisNotifications.buildServiceNotification(this, TEXT),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE or
                (if (location) ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION else 0),
        )
        return START_NOT_STICKY
    }

    companion object {
        internal const val TEXT = "Linked to the radio"

        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, ArtemisForegroundService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ArtemisForegroundService::class.java))
        }
    }
}
