package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * Mode the device reboots into for an OTA update
 */
public enum class OTAMode(
  override val value: Int
) : WireEnum {
  /**
   * do not reboot into OTA mode
   */
  NO_REBOOT_OTA(0),

  /**
   * reboot into BLE OTA mode
   */
  OTA_BLE(1),

  /**
   * reboot into WiFi OTA mode
   */
  OTA_WIFI(2);

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OTAMode> = object : EnumAdapter<OTAMode>(
      OTAMode::class, 
      Syntax.PROTO_3, 
      OTAMode.NO_REBOOT_OTA
    ) {
      // Delegates so the adapter and callers share one number-to-constant mapping.
      override fun fromValue(value: Int): OTAMode? = OTAMode.fromValue(value)
    }
    @JvmStatic
    public fun fromValue(value: Int): OTAMode? = when (value) {
      0 -> NO_REBOOT_OTA
      1 -> OTA_BLE
      2 -> OTA_WIFI
      else -> null
    }
  }
}
