package com.artemis.app.packages

import kotlinx.coroutines.CoroutineScope

/** Record a single offer's membership under the offer's own mission. */
internal class DataPackageSyncRecordOffer(private val sync: DataPackageSync, private val offer: PackageOffer) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Keyed by the offer's own missionId, not the currently active mission.
        sync.memberships.add(offer.sha256, offer.missionId)
    }
}
