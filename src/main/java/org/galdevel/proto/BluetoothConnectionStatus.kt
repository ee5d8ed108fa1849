/*
 * Carries a Bluetooth link's status as an immutable proto3 message made of an unsigned pin, a
 * signed rssi and a connected flag. The companion ADAPTER encodes and decodes it. Every field at
 * its default (0 or false) is left off the wire, so a default instance encodes to just its unknown
 * bytes. Unrecognised tags met while decoding are kept in unknownFields and written back out by
 * both encoders.
 */
package org.galdevel.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * pin is read as UINT32 into a signed Int, so wire values above Int.MAX_VALUE show up as negative.
 */
public class BluetoothConnectionStatus(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val pin: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val rssi: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isConnected",
    schemaIndex = 2,
  )
  public val is_connected: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BluetoothConnectionStatus, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError; use copy to derive a changed instance.
   */
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BluetoothConnectionStatus) return false
    // Preserved unknown bytes take part in equality, so messages that differ only in unrecognised
    // tags compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (pin != other.pin) return false
    if (rssi != other.rssi) return false
    if (is_connected != other.is_connected) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cached value of zero counts as uncomputed, so a hash that truly totals 0 is rebuilt on
    // each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + pin.hashCode()
      result = result * 37 + rssi.hashCode()
      // The Boolean contributes its JVM hash (1231 for true, 1237 for false) after the running
      // total is multiplied by 37.
      result = result * 37 + is_connected.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Every field is printed, defaults included.
    result += "pin=$pin"
    result += "rssi=$rssi"
    result += "is_connected=$is_connected"
    return result.joinToString(prefix = "BluetoothConnectionStatus{", separator = ", ", postfix = "}")
  }

  public fun copy(
    pin: Int = this.pin,
    rssi: Int = this.rssi,
    is_connected: Boolean = this.is_connected,
    unknownFields: ByteString = this.unknownFields,
  ): BluetoothConnectionStatus = BluetoothConnectionStatus(pin, rssi, is_connected,
      unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<BluetoothConnectionStatus> = object :
        ProtoAdapter<BluetoothConnectionStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      BluetoothConnectionStatus::class, 
      "type.googleapis.com/galdevel.BluetoothConnectionStatus", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/connection_status.proto"
    ) {
      // The skip conditions must mirror encode exactly. For example, pin=1234 costs 3 bytes (tag
      // plus two varint bytes). A negative rssi such as -60 costs 11, because INT32 sign-extends
      // negatives to a 10-byte varint. is_connected=true costs 2.
      public override fun encodedSize(`value`: BluetoothConnectionStatus): Int {
        var size = value.unknownFields.size
        if (value.pin != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.pin)
        if (value.rssi != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.rssi)
        if (value.is_connected != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.is_connected)
        return size
      }

      // Writes tags 1 to 3 in ascending order, then appends the unknown bytes.
      public override fun encode(writer: ProtoWriter, `value`: BluetoothConnectionStatus) {
        if (value.pin != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.pin)
        if (value.rssi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.rssi)
        if (value.is_connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.is_connected)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: BluetoothConnectionStatus) {
        // Unknown bytes are written first because the reverse writer prepends, leaving them at the
        // end of the final output.
        writer.writeBytes(value.unknownFields)
        if (value.is_connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.is_connected)
        if (value.rssi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.rssi)
        if (value.pin != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.pin)
      }

      public override fun decode(reader: ProtoReader): BluetoothConnectionStatus {
        var pin = 0
        var rssi = 0
        var is_connected = false
        // The token pairs with endMessageAndGetUnknownFields, which closes the message and returns
        // the bytes saved by readUnknownField.
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> pin = ProtoAdapter.UINT32.decode(reader)
            2 -> rssi = ProtoAdapter.INT32.decode(reader)
            3 -> is_connected = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BluetoothConnectionStatus(
          pin = pin,
          rssi = rssi,
          is_connected = is_connected,
          unknownFields = reader.endMessageAndGetUnknownFields(token),
        )
      }

      // There are no nested messages, so redaction only drops unknownFields; pin, rssi and
      // is_connected are kept.
      public override fun redact(`value`: BluetoothConnectionStatus): BluetoothConnectionStatus =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
