/*
 * Lists team colors as proto3 enum numbers 0 to 14, with a Wire adapter for reading and writing
 * them. Unspecifed_Color (0) is the default the adapter treats as the omitted value.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class Team(override val value: Int) : WireEnum {
  Unspecifed_Color(0),
  White(1),
  Yellow(2),
  Orange(3),
  Magenta(4),
  Red(5),
  Maroon(6),
  Purple(7),
  Dark_Blue(8),
  Blue(9),
  Cyan(10),
  Teal(11),
  Green(12),
  Dark_Green(13),
  Brown(14),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Team> = object : EnumAdapter<Team>(
      Team::class,
      Syntax.PROTO_3,
      Unspecifed_Color
    ) {
      override fun fromValue(value: Int): Team? = Team.fromValue(value)
    }

    /**
     * Returns null for any number outside 0 to 14. EnumAdapter then throws
     * EnumConstantNotFoundException, which a message decoder can keep as an unknown field.
     */
    @JvmStatic
    fun fromValue(value: Int): Team? = when (value) {
      0 -> Unspecifed_Color
      1 -> White
      2 -> Yellow
      3 -> Orange
      4 -> Magenta
      5 -> Red
      6 -> Maroon
      7 -> Purple
      8 -> Dark_Blue
      9 -> Blue
      10 -> Cyan
      11 -> Teal
      12 -> Green
      13 -> Dark_Green
      14 -> Brown
      else -> null
    }
  }
}
