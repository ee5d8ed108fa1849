/*
 * Registers the app's four notification channels and builds and posts the notifications for the
 * background service, chat messages, map updates and area or waypoint triggers. ensureChannels
 * should run before anything is posted, because on Android 8 and later a notification sent to an
 * unregistered channel is not shown. Each notify method returns early when the user has turned
 * notifications off, and ignores a SecurityException from posting. Every tap reopens MainActivity
 * through openAppIntent, with extras that mark a chat or a map focus target. Notification IDs are
 * either fixed or a base plus a key's hashCode, so posts with the same key replace each other.
 */
package com.artemis.app.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.artemis.app.MainActivity
import com.artemis.app.R
import com.artemis.app.service.StopArtemisReceiver
import com.artemis.shared.model.ChatDirectory
import com.artemis.shared.model.ChatMessage
import com.artemis.shared.model.ChatThread

/** All notification channels and builders for the app. */
object ArtemisNotifications {

    /**
     * Once a channel exists on a device, its importance and alert settings belong to the user, so
     * changing an importance below only takes effect under a new channel ID.
     */
    const val SERVICE_CHANNEL_ID = "artemis_service"
    const val CHAT_CHANNEL_ID = "artemis_chat"
    const val MAP_CHANNEL_ID = "artemis_map"
    const val TRIGGER_CHANNEL_ID = "artemis_triggers"

    /**
     * notifyChat and notifyTrigger add these bases to a key's hashCode to get their notification
     * IDs.
     */
    const val SERVICE_NOTIFICATION_ID = 1
    private const val MAP_NOTIFICATION_ID = 2
    private const val CHAT_NOTIFICATION_ID_BASE = 1000
    private const val TRIGGER_NOTIFICATION_ID_BASE = 5000

    // Intent extras for deep-linking a notification tap; consumed by MainActivity.
    const val EXTRA_OPEN_CHAT = "com.artemis.app.OPEN_CHAT"
    /**
     * notifyMapUpdates always uses FOCUS_MARKER, while notifyTrigger passes through whatever kind
     * its caller gives.
     */
    const val EXTRA_FOCUS_KIND = "com.artemis.app.FOCUS_KIND"
    const val EXTRA_FOCUS_ID = "com.artemis.app.FOCUS_ID"
    const val FOCUS_MARKER = "marker"
    const val FOCUS_AREA = "area"

    /**
     * Calling this again is harmless: creating a channel whose ID already exists only updates its
     * name and description.
     */
    fun ensureChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(
            NotificationChannel(
                SERVICE_CHANNEL_ID,
                "Background activity",
                NotificationManager.IMPORTANCE_LOW,
            ).apply { description = "Keeps the mesh link and position sharing running" }
        )
        manager.createNotificationChannel(
            NotificationChannel(
                CHAT_CHANNEL_ID,
                "Chat messages",
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply { description = "Incoming chat messages from the mesh" }
        )
        manager.createNotificationChannel(
            NotificationChannel(
                MAP_CHANNEL_ID,
                "Map updates",
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply { description = "Markers placed, moved or removed by teammates" }
        )
        // High importance lets trigger alerts appear as heads-up banners.
        manager.createNotificationChannel(
            NotificationChannel(
                TRIGGER_CHANNEL_ID,
                "Triggers",
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = "Entering or leaving an armed area, or coming near an armed waypoint"
                enableVibration(true)
            }
        )
    }

    /**
     * FOREGROUND_SERVICE_IMMEDIATE shows the notification straight away instead of after the short
     * delay newer Android versions may add for foreground services. The delete intent fires if the
     * user dismisses it anyway.
     */
    fun buildServiceNotification(context: Context, text: String): Notification =
        NotificationCompat.Builder(context, SERVICE_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Artemis is running")
            .setContentText(text)
            .setContentIntent(openAppIntent(context))
            .setDeleteIntent(serviceDismissedIntent(context))
            .setOngoing(true)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .addAction(0, "Stop Artemis", stopArtemisIntent(context))
            .build()

    /**
     * Posting again under SERVICE_NOTIFICATION_ID replaces the text of the running service
     * notification rather than adding a second one. The SecurityException can come from a missing
     * notification permission.
     */
    fun updateServiceNotification(context: Context, text: String) {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        try {
            manager.notify(SERVICE_NOTIFICATION_ID, buildServiceNotification(context, text))
        } catch (e: SecurityException) {
        }
    }

    /**
     * setPackage keeps this implicit broadcast inside the app. It shares request code 0 with the
     * stop intent, but their intents differ in action and component, so the two PendingIntents
     * stay separate.
     */
    private fun serviceDismissedIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent("com.artemis.app.action.SERVICE_NOTIFICATION_DISMISSED")
                .setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

    private fun stopArtemisIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, StopArtemisReceiver::class.java).setAction("com.artemis.app.action.STOP_ARTEMIS"),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

    fun notifyChat(
        context: Context,
        message: ChatMessage,
        thread: ChatThread,
        myAuthorId: Int,
        directory: ChatDirectory,
    ) {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return

        val title = chatTitle(message, thread, myAuthorId, directory)
        // All chat taps use request code 1000 and the same single extra, so they share one
        // PendingIntent. The tap carries no information about which thread the message belongs to.
        val notification = NotificationCompat.Builder(context, CHAT_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_chat_notification)
            .setContentTitle(title)
            .setContentText(message.text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.text))
            .setContentIntent(openAppIntent(context, CHAT_NOTIFICATION_ID_BASE) { putExtra(EXTRA_OPEN_CHAT, true) })
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .build()

        // One notification slot per thread, so separate conversations don't overwrite each other
        // but a reply in the same DM replaces the previous one.
        val id = CHAT_NOTIFICATION_ID_BASE + thread.key.hashCode()
        try {
            manager.notify(id, notification)
        } catch (e: SecurityException) {
        }
    }

    /**
     * Upper limit on the lines shown in the expanded multi-update notification.
     */
    private const val MAP_LINES = 5

    /**
     * Raises (or updates) the map-updates notification. [updates] are ordered oldest to newest;
     * more than one entry is folded into a single inbox notification. [alert] controls
     * sound/vibration.
     */
    fun notifyMapUpdates(context: Context, updates: List<MapUpdate>, alert: Boolean) {
        val manager = NotificationManagerCompat.from(context)
        // An empty list returns without cancelling a map notification that is already showing.
        if (!manager.areNotificationsEnabled() || updates.isEmpty()) return

        val latest = updates.last()
        // Example: with 7 updates the title is "7 map updates", and the collapsed text shows the
        // newest update.
        val title = if (updates.size == 1) latest.title else "${updates.size} map updates"
        val style = if (updates.size == 1) {
            NotificationCompat.BigTextStyle().bigText(latest.text)
        } else {
            val inbox = NotificationCompat.InboxStyle()
            // takeLast then asReversed lists the newest update first. Example: with updates 1 to
            // 7, the lines are 7, 6, 5, 4, 3 and the summary reads "+2 more".
            updates.takeLast(MAP_LINES).asReversed().forEach { inbox.addLine("${it.title}: ${it.text}") }
            if (updates.size > MAP_LINES) inbox.setSummaryText("+${updates.size - MAP_LINES} more")
            inbox
        }
        // setSilent(!alert) lets a refresh update the content without sound or vibration. The tap
        // focuses only the newest update's marker.
        val notification = NotificationCompat.Builder(context, MAP_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(if (updates.size == 1) latest.text else "${latest.title}: ${latest.text}")
            .setStyle(style)
            .setNumber(updates.size)
            .setSilent(!alert)
            .setContentIntent(focusIntent(context, MAP_NOTIFICATION_ID, FOCUS_MARKER, latest.markerId))
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .build()

        try {
            // The fixed ID keeps a single map notification, so each call must pass the whole
            // accumulated list, not just the new entries.
            manager.notify(MAP_NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
        }
    }

    /**
     * Removes the map notification if it is present; callers use this to clear it.
     */
    fun cancelMapUpdates(context: Context) {
        NotificationManagerCompat.from(context).cancel(MAP_NOTIFICATION_ID)
    }

    /**
     * Raises a trigger notification; notifications with the same [key] replace each other.
     * Tapping opens the app with the focus target set ([EXTRA_FOCUS_KIND]/[EXTRA_FOCUS_ID]).
     */
    fun notifyTrigger(
        context: Context,
        key: String,
        kind: String,
        id: String,
        title: String,
        text: String,
    ) {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        // Using the same number as the PendingIntent request code keeps each live trigger's focus
        // extras separate. FLAG_UPDATE_CURRENT would otherwise overwrite an earlier notification's
        // target.
        val notificationId = TRIGGER_NOTIFICATION_ID_BASE + key.hashCode()
        // PRIORITY_HIGH and DEFAULT_ALL only matter before Android 8; from then on the channel's
        // importance decides how the alert behaves.
        val notification = NotificationCompat.Builder(context, TRIGGER_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setContentIntent(focusIntent(context, notificationId, kind, id))
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
            .build()
        try {
            manager.notify(notificationId, notification)
        } catch (e: SecurityException) {
        }
    }

    /** A tap intent carrying a map-focus target; [requestCode] keeps concurrently-live PendingIntents distinct. */
    private fun focusIntent(context: Context, requestCode: Int, kind: String, id: String): PendingIntent =
        openAppIntent(context, requestCode) {
            // MainActivity reads these two extras to decide what to focus.
            putExtra(EXTRA_FOCUS_KIND, kind)
            putExtra(EXTRA_FOCUS_ID, id)
        }

    /** Title is the sender plus where the message is going. */
    fun chatTitle(message: ChatMessage, thread: ChatThread, myAuthorId: Int, directory: ChatDirectory): String = when (thread.kind) {
        ChatThread.Kind.ALL -> "${message.sender} (all)"
        ChatThread.Kind.DM -> message.sender
        ChatThread.Kind.GROUP -> "${message.sender} · ${thread.label(myAuthorId) { directory.name(it.toInt()) }}"
    }

    private fun openAppIntent(
        context: Context,
        requestCode: Int = 0,
        extras: Intent.() -> Unit = {},
    ): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and delivers the new
            // intent to it, clearing any activities above it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            extras()
        }
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent. A match needs the
        // same request code and an equal intent, and extras are not part of that comparison, which
        // is why callers vary requestCode.
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }
}
