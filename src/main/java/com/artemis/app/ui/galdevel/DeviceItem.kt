/*
 * Shows one scanned radio as a tappable row with its name, address and signal strength. A tap
 * looks the address up as a Bluetooth device through the system adapter and hands that device to
 * the view model's connect.
 */
package com.artemis.app.ui.galdevel

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.ListRow
import com.artemis.app.ui.theme.MonoText
import com.artemis.shared.galdevel.GaldevelDevice

/** A radio found in the scan; tapping it connects to that radio. */
@SuppressLint("MissingPermission")
@Composable
fun DeviceItem(device: GaldevelDevice, context: Context, vm: GaldevelViewModel) {
    // The adapter is fetched on each tap rather than held by the row.
    ListRow(onClick = {
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        vm.connect(adapter.getRemoteDevice(device.address))
    }) {
        Column(modifier = Modifier.weight(1f)) {
            Text(device.name, style = MaterialTheme.typography.titleSmall, color = Artemis.text)
            Hint(device.address)
        }
        MonoText("${device.rssi} dBm", color = Artemis.textFaint)
    }
}
