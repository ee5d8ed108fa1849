/*
 * Lets the packages screen watch every tracked package and act on one package, chosen by its
 * SHA-256 string, by handing each request to the application's shared DataPackageSync.
 */
package com.artemis.app.ui.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.artemis.app.ArtemisApplication
import com.artemis.app.packages.DataPackageSync
import com.artemis.app.packages.PackageState
import kotlinx.coroutines.flow.StateFlow

class PackagesViewModel(app: Application) : AndroidViewModel(app) {

    private val artemis = app as ArtemisApplication
    private val sync: DataPackageSync = artemis.dataPackageSync

    /** The current state of every tracked package. */
    val packages: StateFlow<List<PackageState>> = sync.packages

    /**
     * A retry just starts the download again for that hash.
     */
    fun retry(sha256: String) { sync.download(sha256) }
    fun remove(sha256: String) { sync.remove(sha256) }
}
