package com.artemis.app.packages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * On launch: clears leftover install work, imports each installed package
 * into every mission it belongs to, then refreshes the state.
 */
internal class StartupSync(private val sync: DataPackageSync) {
    suspend fun run() {
        // Leftover install work is dropped before the installed list is read.
        withContext(Dispatchers.IO) { clearStaging(sync) }
        val installed = withContext(Dispatchers.IO) { readInstalledPackages(sync) }
        for (pkg in installed) {
            for (missionId in sync.memberships.missionsOf(pkg.sha256)) {
                sync.importInto(pkg, missionId)
            }
        }
        // Refresh once, after every import has finished.
        sync.refreshState()
    }
}

/** Drops install work left in staging by an earlier run; partial downloads stay to resume. */
internal suspend fun CoroutineScope.clearStaging(sync: DataPackageSync) = DataPackageSyncStartClear(sync)(this)

/** Every package installed on the device. */
internal suspend fun CoroutineScope.readInstalledPackages(sync: DataPackageSync) = DataPackageSyncStartInstalled(sync)(this)
