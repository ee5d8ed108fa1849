/*
 * Pairs a node number with an optional RemoteHardwarePin as an immutable message, and converts it
 * to and from proto3 bytes through the companion ADAPTER. The adapter writes a field only when it
 * differs from its default (node_num 0, pin null), so a default value and an absent field decode
 * to equal objects. Tags the decoder does not know are kept in unknownFields, written back on
 * encode, and counted by equals and hashCode.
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
 * A GPIO pin definition for remote hardware module
 */
public class NodeRemoteHardwarePin(
  node_num: Int = 0,
  pin: RemoteHardwarePin? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NodeRemoteHardwarePin, Nothing>(ADAPTER, unknownFields) {
  /**
   * The node_num exposing the available gpio pin
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "nodeNum",
    schemaIndex = 0,
  )
  /**
   * Read and written with the UINT32 adapter, so a wire value above 2147483647 is held here as a
   * negative Int; 0 is never put on the wire.
   */
  public val node_num: Int = node_num

  /**
   * The the available gpio pin for usage with RemoteHardware module
   */
  @WireField(
    tag = 2,
    adapter = "org.galdevel.proto.RemoteHardwarePin#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  /**
   * Null means the field is absent; only a non-null pin is encoded, under tag 2.
   */
  public val pin: RemoteHardwarePin? = pin

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages with the same node_num and pin but different retained unknown bytes are not
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NodeRemoteHardwarePin) return false
    if (unknownFields != other.unknownFields) return false
    if (node_num != other.node_num) return false
    if (pin != other.pin) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode with 0 meaning not yet computed, so a hash that really is
   * 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + node_num.hashCode()
      result = result * 37 + (pin?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * node_num is always printed, even when 0, while unknownFields never are; node_num 5 without a
   * pin gives NodeRemoteHardwarePin{node_num=5}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """node_num=$node_num"""
    if (pin != null) result += """pin=$pin"""
    return result.joinToString(prefix = "NodeRemoteHardwarePin{", separator = ", ", postfix = "}")
  }

  public fun copy(
    node_num: Int = this.node_num,
    pin: RemoteHardwarePin? = this.pin,
    unknownFields: ByteString = this.unknownFields,
  ): NodeRemoteHardwarePin = NodeRemoteHardwarePin(node_num, pin, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NodeRemoteHardwarePin> = object :
        ProtoAdapter<NodeRemoteHardwarePin>(
      FieldEncoding.LENGTH_DELIMITED, 
      NodeRemoteHardwarePin::class, 
      "type.googleapis.com/galdevel.NodeRemoteHardwarePin", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Must skip exactly the same fields as encode, or a length prefix written for an enclosing
      // message would not match its bytes.
      override fun encodedSize(value: NodeRemoteHardwarePin): Int {
        var size = value.unknownFields.size
        if (value.node_num != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.node_num)
        if (value.pin != null) size += RemoteHardwarePin.ADAPTER.encodedSizeWithTag(2, value.pin)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NodeRemoteHardwarePin) {
        if (value.node_num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.node_num)
        if (value.pin != null) RemoteHardwarePin.ADAPTER.encodeWithTag(writer, 2, value.pin)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the calls run opposite to the forward
      // encode to give the same byte order: field 1, field 2, unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: NodeRemoteHardwarePin) {
        writer.writeBytes(value.unknownFields)
        if (value.pin != null) RemoteHardwarePin.ADAPTER.encodeWithTag(writer, 2, value.pin)
        if (value.node_num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.node_num)
      }

      // Fields missing from the input keep their defaults; if a tag appears twice, the later value
      // replaces the earlier one.
      override fun decode(reader: ProtoReader): NodeRemoteHardwarePin {
        var node_num: Int = 0
        var pin: RemoteHardwarePin? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> node_num = ProtoAdapter.UINT32.decode(reader)
            2 -> pin = RemoteHardwarePin.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NodeRemoteHardwarePin(
          node_num = node_num,
          pin = pin,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested pin through its own adapter and drops unknown bytes; node_num is kept
      // as it is.
      override fun redact(value: NodeRemoteHardwarePin): NodeRemoteHardwarePin = value.copy(
        pin = value.pin?.let(RemoteHardwarePin.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
