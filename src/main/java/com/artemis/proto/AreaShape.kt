/*
 * Maps area shape codes between proto3 integers and Kotlin values. ADAPTER encodes and decodes the
 * enum and delegates integer lookup to fromValue.
 */
package com.artemis.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Formato geométrico de uma área.
 */
public enum class AreaShape(
  override val `value`: Int,
) : WireEnum {
  AREA_SHAPE_POLYGON(0),
  AREA_SHAPE_RECTANGLE(1),
  AREA_SHAPE_CIRCLE(2),
  ;

  public companion object {
    /**
     * AREA_SHAPE_POLYGON, with value 0, is passed as the proto3 default.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<AreaShape> = object : EnumAdapter<AreaShape>(
      AreaShape::class,
      Syntax.PROTO_3,
      AREA_SHAPE_POLYGON
    ) {
      override fun fromValue(`value`: Int): AreaShape? = AreaShape.fromValue(value)
    }

    /**
     * Returns null for any code outside 0 to 2, such as 3, rather than throwing.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): AreaShape? = when (value) {
      0 -> AREA_SHAPE_POLYGON
      1 -> AREA_SHAPE_RECTANGLE
      2 -> AREA_SHAPE_CIRCLE
      else -> null
    }
  }
}
