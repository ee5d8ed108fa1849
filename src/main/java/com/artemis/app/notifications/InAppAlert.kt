package com.artemis.app.notifications

import java.util.concurrent.atomic.AtomicLong

/** An in-app alert shown as a banner. */
data class InAppAlert(
    val title: String,
    val text: String,
    val target: NavRequest? = null,
    /** Alerts sharing a group coalesce into one counted banner. */
    val group: String? = null,
    val count: Int = 1,
    val serial: Long = serialCounter.incrementAndGet(),
) {
    /**
     * A coalesced map banner with count 3 reads "3 map updates" and moves the title into the body;
     * other groups show title and text unchanged.
     */
    val heading: String get() = if (count > 1 && group == GROUP_MAP) "$count map updates" else title
    val body: String get() = if (count > 1 && group == GROUP_MAP) "$title: $text" else text

    companion object {
        const val GROUP_MAP = "map"
        /**
         * Each construction takes a new serial, so two alerts with identical text are still
         * unequal.
         */
        private val serialCounter = AtomicLong()
    }
}
