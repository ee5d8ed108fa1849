/*
 * Resets cached offers, then reloads state and catalog, whenever the active mission changes.
 */
package com.artemis.app.packages

import kotlinx.coroutines.flow.FlowCollector

internal class ActiveMissionCollector(
    private val sync: DataPackageSync,
    private var current: Int,
) : FlowCollector<Int> {
    override suspend fun emit(missionId: Int) {
        // Repeats of the current mission change nothing.
        if (missionId == current) return
        current = missionId
        sync.offers.clear()
        sync.refreshState()
        sync.fetchCatalog(null)
    }
}
