/*
 * Lists modules as a proto3 enum in which every nonzero value is a distinct power of two, from 1
 * up to 16384, and EXCLUDED_NONE is 0. Each constant therefore occupies its own bit. ADAPTER
 * converts wire integers to constants through fromValue, with EXCLUDED_NONE as the identity value.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class ExcludedModules(override val value: Int) : WireEnum {
    EXCLUDED_NONE(0),
    MQTT_CONFIG(1),
    SERIAL_CONFIG(2),
    EXTNOTIF_CONFIG(4),
    STOREFORWARD_CONFIG(8),
    RANGETEST_CONFIG(16),
    TELEMETRY_CONFIG(32),
    CANNEDMSG_CONFIG(64),
    AUDIO_CONFIG(128),
    REMOTEHARDWARE_CONFIG(256),
    NEIGHBORINFO_CONFIG(512),
    AMBIENTLIGHTING_CONFIG(1024),
    DETECTIONSENSOR_CONFIG(2048),
    PAXCOUNTER_CONFIG(4096),
    /**
     * Bluetooth configuration
     */
    BLUETOOTH_CONFIG(8192),
    /**
     * Network config
     */
    NETWORK_CONFIG(16384),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExcludedModules> =
            object : EnumAdapter<ExcludedModules>(
                ExcludedModules::class,
                Syntax.PROTO_3,
                EXCLUDED_NONE
            ) {
                // Delegates to the companion's fromValue, so the adapter and Java callers share
                // one mapping.
                override fun fromValue(value: Int): ExcludedModules? = ExcludedModules.fromValue(value)
            }

        @JvmStatic
        fun fromValue(value: Int): ExcludedModules? = when (value) {
            0 -> EXCLUDED_NONE
            1 -> MQTT_CONFIG
            2 -> SERIAL_CONFIG
            4 -> EXTNOTIF_CONFIG
            8 -> STOREFORWARD_CONFIG
            16 -> RANGETEST_CONFIG
            32 -> TELEMETRY_CONFIG
            64 -> CANNEDMSG_CONFIG
            128 -> AUDIO_CONFIG
            256 -> REMOTEHARDWARE_CONFIG
            512 -> NEIGHBORINFO_CONFIG
            1024 -> AMBIENTLIGHTING_CONFIG
            2048 -> DETECTIONSENSOR_CONFIG
            4096 -> PAXCOUNTER_CONFIG
            8192 -> BLUETOOTH_CONFIG
            16384 -> NETWORK_CONFIG
            else -> null
        }
    }
}
