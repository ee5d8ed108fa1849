/*
 * Defines a proto3 enum that knows a single constant, UNSET at wire number 0; ADAPTER resolves
 * numbers by calling fromValue.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class HardwareModel(
  override val `value`: Int,
) : WireEnum {
  UNSET(0),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<HardwareModel> = object : EnumAdapter<HardwareModel>(
      HardwareModel::class,
      Syntax.PROTO_3,
      UNSET
    ) {
      override fun fromValue(`value`: Int): HardwareModel? = HardwareModel.fromValue(`value`)
    }

    /**
     * A number other than 0, such as 7, gives null because no constant carries it.
     */
    @JvmStatic
    fun fromValue(`value`: Int): HardwareModel? = when (`value`) {
      0 -> UNSET
      else -> null
    }
  }
}
