/*
 * Maps the three display themes to the protobuf integer values they carry on the wire; DARK (0) is
 * the enum default in the adapter.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class Theme(
  override val `value`: Int,
) : WireEnum {
  DARK(0),
  LIGHT(1),
  RED(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Theme> = object : EnumAdapter<Theme>(
      Theme::class,
      Syntax.PROTO_3,
      DARK
    ) {
      override fun fromValue(`value`: Int): Theme? = Theme.fromValue(value)
    }

    /**
     * Turns a wire integer back into a theme; any value other than 0, 1 or 2 yields null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): Theme? = when (value) {
      0 -> DARK
      1 -> LIGHT
      2 -> RED
      else -> null
    }
  }
}
