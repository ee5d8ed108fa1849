/*
 * Maps each integer code sent on the wire to a language constant for proto3 fields. The codes jump
 * from 19 to 30, so 20 through 29 match no constant.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class Language(override val value: Int) : WireEnum {
    ENGLISH(0),
    FRENCH(1),
    GERMAN(2),
    ITALIAN(3),
    PORTUGUESE(4),
    SPANISH(5),
    SWEDISH(6),
    FINNISH(7),
    POLISH(8),
    TURKISH(9),
    SERBIAN(10),
    RUSSIAN(11),
    DUTCH(12),
    GREEK(13),
    NORWEGIAN(14),
    SLOVENIAN(15),
    UKRAINIAN(16),
    BULGARIAN(17),
    CZECH(18),
    DANISH(19),
    SIMPLIFIED_CHINESE(30),
    TRADITIONAL_CHINESE(31),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Language> =
            object : EnumAdapter<Language>(
                Language::class,
                Syntax.PROTO_3,
                ENGLISH
            ) {
                override fun fromValue(value: Int) = Language.fromValue(value)
            }

        @JvmStatic
        fun fromValue(value: Int): Language? = entries.firstOrNull { it.value == value }
    }
}
