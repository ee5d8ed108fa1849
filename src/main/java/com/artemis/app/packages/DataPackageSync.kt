package com.artemis.app.packages

import com.artemis.app.galdevel.MeshLog
import com.artemis.app.net.ArtemisServer
import com.artemis.app.net.ServerSession
import com.artemis.app.net.ServerSyncTransport
import com.artemis.shared.repository.AreaRepository
import com.artemis.shared.repository.MarkerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Keeps shared data packages in step with the server.
 *
 * Mirrors the server's catalog, downloads offered packages in the background
 * and imports their areas and objectives into the package's mission.
 */
class DataPackageSync(
    internal val store: PackageStore,
    private val server: ArtemisServer,
    private val session: ServerSession,
    internal val transport: ServerSyncTransport,
    private val markers: MarkerRepository,
    private val areas: AreaRepository,
    internal val memberships: PackageMissions,
    private val sources: PackageSources,
    internal val activeMission: StateFlow<Int>,
    internal val scope: CoroutineScope,
    private val onImported: () -> Unit,
) {
    internal companion object {
        /** Tick of the catalog poll loop. */
        const val READY_POLL_MS = 5_000L

        /** Minimum time between two full catalog reads from the poll loop. */
        const val CATALOG_POLL_MS = 15 * 60_000L
    }

    private val _packages = MutableStateFlow<List<PackageState>>(emptyList())
    val packages: StateFlow<List<PackageState>> = _packages.asStateFlow()

    // The server's current catalog, hash -> offer. Kept in memory only; it's
    // re-read from the server on every catalog fetch.
    internal val offers = mutableMapOf<String, PackageOffer>()

    // One download at a time.
    private val downloads = Mutex()

    fun start() {
        // Installed packages are listed before the catalog loads, and again
        // whenever another mission becomes active.
        scope.launch { StartupSync(this@DataPackageSync).run() }
        scope.launch { ActiveMissionWatcher(this@DataPackageSync).run() }
        // Offers that arrive over the server's WebSocket.
        scope.launch { IncomingPackageWatcher(this@DataPackageSync).run() }
        // Catalog reads when the link comes up and every 15 minutes while it stays up.
        scope.launch { TransportPoller(this@DataPackageSync).run() }
    }

    /** Fetch an offered package. */
    fun download(sha256: String) {
        val offer = offers[sha256]
        if (offer == null) {
            setProgress(sha256, null, "no longer offered by the server")
            return
        }
        setProgress(sha256, 0f, null)
        scope.launch { fetch(offer) }
    }

    fun remove(sha256: String) {
        scope.launch {
            // Missions are left before the files are removed, so no mission still points at a
            // deleted package.
            for (id in memberships.missionsOf(sha256)) memberships.remove(sha256, id)
            withContext(Dispatchers.IO) { store.remove(sha256) }
            offers.remove(sha256)
            refreshState()
        }
    }

    internal var lastPollMillis = 0L

    /**
     * Pull the server's catalog. A null [since] is a full read: offers the
     * server no longer lists are dropped.
     */
    internal suspend fun fetchCatalog(since: Long?) {
        // Returns without touching lastPollMillis, so the poll loop retries on its next tick once
        // a session exists.
        if (session.accessToken == null) return
        val base = session.baseUrl
        if (base.isBlank()) return
        runCatching {
            session.authorized { server.packageCatalog(base, it, since, activeMission.value) }
        }.onSuccess {
            lastPollMillis = System.currentTimeMillis()
            // Only a full read (null since) prunes offers and stale store entries; a partial list
            // must not drop packages it simply didn't include.
            record(it, replaceOffers = since == null)
        }.onFailure {
            MeshLog.w("Packages: catalog read failed (${it.message})")
        }
    }

    internal suspend fun record(packages: List<PackageOffer>, replaceOffers: Boolean = false) {
        if (replaceOffers) {
            val serverHashes = packages.mapTo(mutableSetOf()) { it.sha256 }
            // Offers the server no longer lists are forgotten here, before the new list is merged
            // in below.
            offers.keys.retainAll(serverHashes)
            withContext(Dispatchers.IO) { DataPackageSyncRecordHashes(this@DataPackageSync, serverHashes)(this) }
        }
        for (offer in packages) offers[offer.sha256] = offer
        for (offer in packages) {
            if (store.has(offer.sha256)) {
                // Already installed: attach it to the offer's mission and apply
                // its content there.
                val installed = withContext(Dispatchers.IO) {
                    store.installed().find { it.sha256 == offer.sha256 }
                } ?: continue
                withContext(Dispatchers.IO) { memberships.add(offer.sha256, offer.missionId) }
                importInto(installed, offer.missionId)
            } else {
                // Each missing package gets its own coroutine, but the downloads mutex makes them
                // run one after another.
                scope.launch { fetch(offer) }
            }
        }
        refreshState()
    }

    internal suspend fun fetch(offer: PackageOffer) {
        if (session.accessToken == null || session.baseUrl.isBlank()) {
            setProgress(offer.sha256, null, "not connected to the server")
            return
        }
        downloads.withLock {
            // The connection and installed checks are repeated inside the lock, because an earlier
            // queued fetch of the same hash may have installed it, or the session may have ended,
            // while this one waited.
            fetchLocked(offer)
        }
    }

    private suspend fun fetchLocked(offer: PackageOffer) {
        // Already installed: nothing to download.
        if (store.has(offer.sha256)) {
            setProgress(offer.sha256, null, null)
            refreshState()
            return
        }
        val base = session.baseUrl
        if (session.accessToken == null || base.isBlank()) {
            setProgress(offer.sha256, null, "not connected to the server")
            return
        }
        val target = withContext(Dispatchers.IO) { store.downloadTarget(offer.sha256) }
        val have = withContext(Dispatchers.IO) { store.downloadedBytes(offer.sha256) }
        // A download is skipped only when the size is known and the partial file already covers
        // it. A size of 0 never counts as complete.
        val already = offer.sizeBytes > 0L && have >= offer.sizeBytes
        // Example: 1_000 bytes on disk of a 4_000-byte offer shows 0.25 before the transfer
        // resumes.
        setProgress(offer.sha256, if (already) 1f else if (offer.sizeBytes > 0L) have.toFloat() / offer.sizeBytes else 0f, null)
        try {
            if (!already) {
                var lastPercent = -1
                session.authorized { token ->
                    server.downloadPackage(base, token, offer.url, target) { fraction ->
                        // Integer percent, e.g. 2_560 of 10_240 gives 25 and progress 0.25.
                        // Progress is published only when the percent changes, so at most 101
                        // updates per download.
                        val pct = (fraction * 100).toInt()
                        if (pct != lastPercent) { lastPercent = pct; setProgress(offer.sha256, pct / 100f, null) }
                    }
                }
            }
            setProgress(offer.sha256, null, null, installing = true)
            val installed = withContext(Dispatchers.IO) { store.install(target, offer.sha256) }
            // The download has been installed; drop it and add the package to its mission.
            withContext(Dispatchers.IO) {
                target.delete()
                memberships.add(offer.sha256, offer.missionId)
            }
            importInto(installed, offer.missionId)
            MeshLog.i("Packages: installed '${installed.manifest.name}' (${offer.sha256.take(8)})")
        } catch (e: Exception) {
            MeshLog.w("Packages: '${offer.name}' failed (${e.message})")
            // A rejected file is deleted so the next try starts from scratch.
            if (e is IllegalArgumentException) {
                withContext(Dispatchers.IO) { target.delete() }
            }
            // Returns early, so the error stays on the entry and refreshState is not run for this
            // failure.
            return setProgress(offer.sha256, null, e.message ?: "download failed")
        }
        setProgress(offer.sha256, null, null)
        refreshState()
    }

    /**
     * Apply a package's shipped areas and objectives to a mission. Unreadable
     * entries are logged and skipped.
     */
    internal suspend fun importInto(installed: InstalledPackage, missionId: Int) {
        var anything = false
        val authorIds = mutableSetOf<Int>()
        for (entry in installed.manifest.areaEntries) {
            val text = readEntry(installed, entry) ?: continue
            val ops = runCatching { PackagedAreas.parse(text) }
                .getOrElse {
                    MeshLog.w("Packages: unreadable areas in ${installed.sha256.take(8)} (${it.message})")
                    continue
                }
            // Authors are collected from every parsed entry, even when applyOps applied nothing.
            authorIds += ops.map { it.authorId }
            // Ops land in the given mission, whatever the file says.
            val applied = areas.applyOps(ops.map { it.copy(missionId = missionId) })
            if (applied.isNotEmpty()) {
                anything = true
                MeshLog.i("Packages: imported ${applied.size} areas into mission $missionId")
            }
        }
        for (entry in installed.manifest.markerEntries) {
            val text = readEntry(installed, entry) ?: continue
            val ops = runCatching { Objectives.parse(text) }
                .getOrElse {
                    MeshLog.w("Packages: unreadable objectives in ${installed.sha256.take(8)} (${it.message})")
                    continue
                }
            authorIds += ops.map { it.authorId }
            // Ops land in the given mission, whatever the file says.
            val applied = markers.applyOps(ops.map { it.copy(missionId = missionId) })
            if (applied.isNotEmpty()) {
                anything = true
                MeshLog.i("Packages: imported ${applied.size} objectives into mission $missionId")
            }
        }
        // Remember which authors the package's content came from.
        withContext(Dispatchers.IO) {
            sources.record(installed.manifest.packageId.ifBlank { installed.sha256 }, installed.manifest.name, authorIds)
        }
        // onImported fires only if at least one area or objective was actually applied.
        if (anything) onImported()
    }

    /** One entry off the installed files, or null if the file is missing. */
    private suspend fun readEntry(installed: InstalledPackage, entry: PackageContent): String? {
        val file = installed.fileOf(entry)
        if (!file.isFile) {
            MeshLog.w("Packages: ${installed.manifest.name} lists missing ${entry.path}")
            return null
        }
        return withContext(Dispatchers.IO) { file.readText() }
    }

    /**
     * Changes only entries already listed in packages; a hash not yet listed is ignored.
     */
    private fun setProgress(sha256: String, progress: Float?, error: String?, installing: Boolean = false) {
        _packages.update { list ->
            list.map {
                if (it.sha256 != sha256) it
                else it.copy(progress = progress, installing = installing, error = error)
            }
        }
    }

    internal suspend fun refreshState() {
        val missionId = activeMission.value
        val installed = withContext(Dispatchers.IO) { store.installed() }
            .filter { memberships.isIn(it.sha256, missionId) }
            .associateBy { it.sha256 }
        val before = _packages.value.associateBy { it.sha256 }
        val hashes = installed.keys + offers.keys
        _packages.value = hashes.map { sha ->
            val f = installed[sha]
            val o = offers[sha]
            PackageState(
                sha256 = sha,
                name = f?.manifest?.name ?: o?.name.orEmpty(),
                author = f?.manifest?.author?.takeIf { it.isNotBlank() } ?: o?.author.orEmpty(),
                sizeBytes = o?.sizeBytes ?: f?.sizeBytes ?: 0L,
                installed = f,
                offer = o,
                // An install supersedes any download progress.
                progress = if (f == null) before[sha]?.progress else null,
                installing = f == null && before[sha]?.installing == true,
                error = if (f != null) null else before[sha]?.error,
            )
        }.sortedByDescending { it.installed != null }
    }
}

