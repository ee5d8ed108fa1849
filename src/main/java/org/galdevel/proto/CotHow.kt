/*
 * Maps the integers 0 through 7 to enum constants for proto3 encoding, with CotHow_Unspecified as
 * the zero default.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class CotHow(
  override val value: Int,
) : WireEnum {
  CotHow_Unspecified(0),
  CotHow_h_e(1),
  CotHow_m_g(2),
  CotHow_h_g_i_g_o(3),
  CotHow_m_r(4),
  CotHow_m_f(5),
  CotHow_m_p(6),
  CotHow_m_s(7),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CotHow> = object : EnumAdapter<CotHow>(
      CotHow::class, 
      Syntax.PROTO_3, 
      CotHow_Unspecified
    ) {
      // Delegates to the companion fromValue, so the adapter and direct lookups share one mapping.
      override fun fromValue(`value`: Int): CotHow? = CotHow.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): CotHow? = when (value) {
      0 -> CotHow_Unspecified
      1 -> CotHow_h_e
      2 -> CotHow_m_g
      3 -> CotHow_h_g_i_g_o
      4 -> CotHow_m_r
      5 -> CotHow_m_f
      6 -> CotHow_m_p
      7 -> CotHow_m_s
      else -> null
    }
  }
}
