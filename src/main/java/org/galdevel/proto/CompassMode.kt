/*
 * Lists compass display modes with their proto3 numbers; DYNAMIC, numbered 0, is the default
 * value, and ADAPTER maps wire numbers through fromValue.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * / Specifies the display mode for the compass
 */
enum class CompassMode(override val value: Int) : WireEnum {
  DYNAMIC(0),
  FIXED_RING(1),
  FREEZE_HEADING(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CompassMode> = object : EnumAdapter<CompassMode>(
      CompassMode::class,
      Syntax.PROTO_3,
      DYNAMIC
    ) {
      override fun fromValue(value: Int): CompassMode? = CompassMode.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): CompassMode? = when (value) {
      0 -> DYNAMIC
      1 -> FIXED_RING
      2 -> FREEZE_HEADING
      else -> null
    }
  }
}
