package com.artemis.app.packages

/** Switching mission clears the in-memory view and re-fetches our own copy of it. */
internal class ActiveMissionWatcher(private val sync: DataPackageSync) {
    suspend fun run() {
        // The current value is passed in, so a first emission of this same mission clears nothing.
        val initialMission = sync.activeMission.value
        sync.activeMission.collect(ActiveMissionCollector(sync, initialMission))
    }
}
