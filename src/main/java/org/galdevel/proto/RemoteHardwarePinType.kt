/*
 * Lists the pin types with their wire numbers and maps a number back to its constant. Any number
 * other than 0, 1 or 2 gives null.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class RemoteHardwarePinType(
  override val `value`: Int
) : WireEnum {
  UNKNOWN(0),
  DIGITAL_READ(1),
  DIGITAL_WRITE(2),
  ;

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RemoteHardwarePinType> = object :
        EnumAdapter<RemoteHardwarePinType>(RemoteHardwarePinType::class, Syntax.PROTO_3, UNKNOWN) {
      override fun fromValue(`value`: Int): RemoteHardwarePinType? = RemoteHardwarePinType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): RemoteHardwarePinType? = when (value) {
      0 -> UNKNOWN
      1 -> DIGITAL_READ
      2 -> DIGITAL_WRITE
      else -> null
    }
  }
}
