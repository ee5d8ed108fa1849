/*
 * MessageType names integer codes for message kinds. ACK is 0 and is the proto3 default for
 * ADAPTER, while the other codes sit in two blocks, 160–164 and 176–181.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class MessageType(
  override val value: Int
) : WireEnum {
  ACK(0),
  COLLECT_INTERVAL(160),
  BEEP_ON(161),
  BEEP_OFF(162),
  SHUTDOWN(163),
  POWER_ON(164),
  SCD41_TEMP(176),
  SCD41_HUMIDITY(177),
  SCD41_CO2(178),
  AHT20_TEMP(179),
  AHT20_HUMIDITY(180),
  TVOC_INDEX(181);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MessageType> = object : EnumAdapter<MessageType>(
      MessageType::class,
      Syntax.PROTO_3,
      ACK
    ) {
      override fun fromValue(value: Int): MessageType? = MessageType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): MessageType? = when (value) {
      0 -> ACK
      160 -> COLLECT_INTERVAL
      161 -> BEEP_ON
      162 -> BEEP_OFF
      163 -> SHUTDOWN
      164 -> POWER_ON
      176 -> SCD41_TEMP
      177 -> SCD41_HUMIDITY
      178 -> SCD41_CO2
      179 -> AHT20_TEMP
      180 -> AHT20_HUMIDITY
      181 -> TVOC_INDEX
      else -> null
    }
  }
}
