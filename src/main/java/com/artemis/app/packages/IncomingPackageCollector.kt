/*
 * Sorts each gossiped package announcement into three cases: a revocation drops its membership and
 * any active-mission offer, an announcement for another mission only notes membership for stored
 * packages, and an active-mission one becomes a recorded offer.
 */
package com.artemis.app.packages

import com.artemis.app.galdevel.MeshLog
import com.artemis.proto.ArtemisDataPackage

import kotlinx.coroutines.flow.FlowCollector

internal class IncomingPackageCollector(
    private val sync: DataPackageSync,
) : FlowCollector<ArtemisDataPackage> {
    override suspend fun emit(announcement: ArtemisDataPackage) {
        val missionId = announcement.mission_id

        // Revocation is checked first, so a revoked announcement never creates an offer, whatever
        // its mission.
        if (announcement.revoked) {
            sync.memberships.remove(announcement.sha256, missionId)
            if (missionId == sync.activeMission.value) sync.offers.remove(announcement.sha256)
            MeshLog.i("Packages: '${announcement.name}' withdrawn from mission $missionId")
            sync.refreshState()
            return
        }

        if (missionId != sync.activeMission.value) {
            // Nothing is fetched here; membership is added only when content is already stored
            // under this sha256.
            if (sync.store.has(announcement.sha256)) sync.memberships.add(announcement.sha256, missionId)
            MeshLog.i("Packages: not fetching '${announcement.name}' (mission $missionId)")
            return
        }

        val offer = PackageOffer(
            packageId = announcement.package_id,
            buildId = announcement.build_id,
            name = announcement.name,
            sha256 = announcement.sha256,
            sizeBytes = announcement.size_bytes,
            url = announcement.url,
            publishedAtMillis = announcement.created_at,
            author = announcement.author,
            missionId = announcement.mission_id,
        )
        // Only the first eight characters of the hash are logged.
        MeshLog.i("Packages: '${offer.name}' offered (${offer.sha256.take(8)})")
        sync.record(listOf(offer))
    }
}
