package com.artemis.app.galdevel

import java.util.UUID

/**
 * BLE service / characteristic UUIDs used by the Galdevel protocol.
 */
object BleConstants {
    /**
     * The service that holds the ToRadio, FromRadio and FromNum characteristics below.
     */
    val SERVICE_UUID: UUID = UUID.fromString("6ba1b218-15a8-461f-9fa8-5dcae273eafd")
    /** Write-only — phone sends ToRadio messages here. */
    val TO_RADIO_UUID: UUID = UUID.fromString("f75c76d2-129e-4dad-a1dd-7866124401e7")
    /** Read — drain this from the start when fromNum notifies. */
    val FROM_RADIO_UUID: UUID = UUID.fromString("2c55e69e-4993-11ed-b878-0242ac120002")
    /** Notify — fires when FromRadio has something new to read. */
    val FROM_NUM_UUID: UUID = UUID.fromString("ed9da18c-a800-4f66-a670-aa7547e34453")
    /** Standard Client Characteristic Configuration Descriptor — write 0x0001 to enable notifications. */
    val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
}
