/*
 * Models a proto3 status message that holds a baud rate and a connected flag, and converts it to
 * and from the protobuf wire format through the companion ADAPTER. A field equal to its default (0
 * or false) is left out when writing. The decoder starts from those same defaults, so leaving a
 * field out round-trips to the same value. Tags the decoder does not recognize are kept in
 * unknownFields, written back after the known fields, and counted in equality and hashing.
 * Instances cannot be changed; a modified value comes from copy.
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
 * Status of the serial connection
 */
public class SerialConnectionStatus(
  /**
   * Current Baud Rate
   */ @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  ) public val baud: Int = 0,
  /**
   * Whether the serial connection is established
   */ @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isConnected",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  ) public val is_connected: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SerialConnectionStatus, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers must build instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Retained unknown bytes are compared first, so two messages with the same baud and flag but
   * different unknown bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SerialConnectionStatus) return false
    if (unknownFields != other.unknownFields) return false
    if (baud != other.baud) return false
    if (is_connected != other.is_connected) return false
    return true
  }

  /**
   * The hash is cached in the base class field, with 0 meaning "not yet computed". A hash that
   * really comes out as 0 is simply recomputed each time, which gives the same result because the
   * fields never change.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + baud.hashCode()
      result = result * 37 + is_connected.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Only the known fields appear, for example SerialConnectionStatus{baud=9600,
   * is_connected=true}; unknownFields is not printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """baud=$baud"""
    result += """is_connected=$is_connected"""
    return result.joinToString(prefix = "SerialConnectionStatus{", separator = ", ", postfix = "}")
  }

  /**
   * Unless overridden, the copy keeps this message's unknownFields along with the other fields.
   */
  public fun copy(baud: Int = this.baud, is_connected: Boolean = this.is_connected,
      unknownFields: ByteString = this.unknownFields): SerialConnectionStatus =
      SerialConnectionStatus(baud, is_connected, unknownFields)

  public companion object {
    // This adapter is passed to the Message base constructor, so every encode or decode of this
    // type runs through it.
    @JvmField
    public val ADAPTER: ProtoAdapter<SerialConnectionStatus> = object :
        ProtoAdapter<SerialConnectionStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      SerialConnectionStatus::class, 
      "type.googleapis.com/galdevel.SerialConnectionStatus", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/connection_status.proto"
    ) {
      // Must skip exactly the fields that both encode methods skip; otherwise a size computed here
      // would not match the bytes actually written.
      override fun encodedSize(value: SerialConnectionStatus): Int {
        var size = value.unknownFields.size
        if (value.baud != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.baud)
        if (value.is_connected != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2,
            value.is_connected)
        return size
      }

      // Writes known fields in ascending tag order and then appends the retained unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: SerialConnectionStatus) {
        if (value.baud != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.baud)
        if (value.is_connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.is_connected)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run backwards: unknown
      // bytes first, then tag 2, then tag 1. This yields the same byte order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, `value`: SerialConnectionStatus) {
        writer.writeBytes(value.unknownFields)
        if (value.is_connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.is_connected)
        if (value.baud != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.baud)
      }

      // If a tag appears more than once, the later assignment overwrites the earlier one, so the
      // last value read wins.
      override fun decode(reader: ProtoReader): SerialConnectionStatus {
        var baud: Int = 0
        var is_connected: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> baud = ProtoAdapter.UINT32.decode(reader)
            2 -> is_connected = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SerialConnectionStatus(
          baud = baud,
          is_connected = is_connected,
          unknownFields = unknownFields
        )
      }

      // Only the retained unknown bytes are dropped; baud and is_connected are kept unchanged.
      override fun redact(`value`: SerialConnectionStatus): SerialConnectionStatus = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
