package com.artemis.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.artemis.app.ArtemisApplication

/** The service notification's "Stop Artemis" action: shuts the whole app down. */
class StopArtemisReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION) return
        (context.applicationContext as ArtemisApplication).stopArtemis()
    }

    companion object {
        const val ACTION = "com.artemis.app.action.STOP_ARTEMIS"
    }
}
