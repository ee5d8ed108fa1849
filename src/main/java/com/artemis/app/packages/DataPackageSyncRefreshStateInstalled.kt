package com.artemis.app.packages

import kotlinx.coroutines.CoroutineScope

/** Read the installed packages from the store. */
internal class DataPackageSyncRefreshStateInstalled(private val sync: DataPackageSync) {
    /**
     * Runs on the caller's dispatcher; no IO switch happens here.
     */
    suspend operator fun invoke(scope: CoroutineScope): List<InstalledPackage> = sync.store.installed()
}
