/*
 * Names firmware editions as a proto3 enum whose numbering has gaps: 0, 1, 16 to 19, and 127.
 * ADAPTER maps wire integers to constants through fromValue, with VANILLA as the identity value.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Firmware edition enumeration for special builds
 */
enum class FirmwareEdition(override val value: Int) : WireEnum {
    /**
     * Normal firmware (no special edition)
     */
    VANILLA(0),
    /**
     * Smart Citizen Edition
     */
    SMART_CITIZEN(1),
    /**
     * Open Sauce Edition
     */
    OPEN_SAUCE(16),
    /**
     * DEF CON Edition
     */
    DEFCON(17),
    /**
     * Burning Man Edition
     */
    BURNING_MAN(18),
    /**
     * Hamvention Edition
     */
    HAMVENTION(19),
    /**
     * Do-It-Yourself Edition
     */
    DIY_EDITION(127),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FirmwareEdition> =
            object : EnumAdapter<FirmwareEdition>(
                FirmwareEdition::class,
                Syntax.PROTO_3,
                VANILLA
            ) {
                // Delegates to the companion's fromValue, so the adapter and Java callers share
                // one mapping.
                override fun fromValue(value: Int): FirmwareEdition? = FirmwareEdition.fromValue(value)
            }

        @JvmStatic
        fun fromValue(value: Int): FirmwareEdition? = when (value) {
            0 -> VANILLA
            1 -> SMART_CITIZEN
            16 -> OPEN_SAUCE
            17 -> DEFCON
            18 -> BURNING_MAN
            19 -> HAMVENTION
            127 -> DIY_EDITION
            else -> null
        }
    }
}
