/*
 * Scans over Bluetooth LE for devices that advertise the Galdevel service UUID and reports them as
 * a Flow. Each collection starts its own low-latency scan and emits the full device list, sorted
 * by signal strength, after every result. The scan stops when the collector cancels, and a scan
 * failure ends the flow with an exception.
 */
package com.artemis.app.galdevel

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid

import com.artemis.shared.galdevel.GaldevelDevice

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class GaldevelScanner(context: Context) {

    private val adapter: BluetoothAdapter =
        context.getSystemService(BluetoothManager::class.java)!!.adapter

    @SuppressLint("MissingPermission")
    fun scan(): Flow<List<GaldevelDevice>> = callbackFlow {
        val found = LinkedHashMap<String, GaldevelDevice>()

        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Entries are keyed by device address, so repeat advertisements replace the entry
                // with a fresh RSSI instead of adding a duplicate. A null or blank name falls back
                // to "Galdevel".
                found[result.device.address] = GaldevelDevice(
                    address = result.device.address,
                    name = result.device.name?.takeIf { it.isNotBlank() } ?: "Galdevel",
                    rssi = result.rssi,
                )
                // Sends a new sorted copy every time, strongest RSSI first. trySend does not
                // suspend inside the callback.
                trySend(found.values.sortedByDescending { it.rssi })
            }

            override fun onScanFailed(errorCode: Int) {
                // Closing with an exception makes the collector see the error, and awaitClose
                // still runs stopScan.
                close(IllegalStateException("BLE scan failed: $errorCode"))
            }
        }

        // Matches only devices that advertise the Galdevel service UUID.
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(BleConstants.SERVICE_UUID)).build()
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

        adapter.bluetoothLeScanner.startScan(listOf(filter), settings, callback)
        // Keeps the flow open until the collector cancels. stopScan must get the same callback
        // instance that was passed to startScan.
        awaitClose { adapter.bluetoothLeScanner.stopScan(callback) }
    }
}
