/*
 * Defines proto3 enum constants and an adapter that uses ZERO as its default.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class Constants(
  override val value: Int,
) : WireEnum {
  /**
   * First enum must be zero
   */
  ZERO(0),

  DATA_PAYLOAD_LEN(233),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Constants> = object : EnumAdapter<Constants>(
      Constants::class, 
      Syntax.PROTO_3, 
      ZERO
    ) {
      override fun fromValue(value: Int): Constants? = Constants.fromValue(value)
    }

    /**
     * Returns null for any integer other than 0 or 233; the adapter delegates here.
     */
    @JvmStatic
    fun fromValue(value: Int): Constants? = when (value) {
      0 -> ZERO
      233 -> DATA_PAYLOAD_LEN
      else -> null
    }
  }
}
