/*
 * Defines a proto3 enum whose only wire number is 0, named CotType_Other; ADAPTER decodes wire
 * numbers by calling fromValue.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class CotType(
  override val `value`: Int,
) : WireEnum {
  CotType_Other(0),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CotType> = object : EnumAdapter<CotType>(
      CotType::class,
      Syntax.PROTO_3,
      CotType_Other
    ) {
      override fun fromValue(`value`: Int): CotType? = CotType.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): CotType? = when (`value`) {
      0 -> CotType_Other
      else -> null
    }
  }
}
