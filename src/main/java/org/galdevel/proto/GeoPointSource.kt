/*
 * Defines a proto3 enum with one constant, GeoPointSource_Unspecified at wire number 0; ADAPTER
 * converts numbers through fromValue.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class GeoPointSource(
  override val `value`: Int,
) : WireEnum {
  GeoPointSource_Unspecified(0),
  ;

  companion object {
    /**
     * GeoPointSource_Unspecified is passed as the identity, the proto3 zero default.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<GeoPointSource> = object : EnumAdapter<GeoPointSource>(
      GeoPointSource::class,
      Syntax.PROTO_3,
      GeoPointSource_Unspecified
    ) {
      override fun fromValue(`value`: Int): GeoPointSource? = GeoPointSource.fromValue(`value`)
    }

    /**
     * Returns null for every number but 0.
     */
    @JvmStatic
    fun fromValue(`value`: Int): GeoPointSource? = when (`value`) {
      0 -> GeoPointSource_Unspecified
      else -> null
    }
  }
}
