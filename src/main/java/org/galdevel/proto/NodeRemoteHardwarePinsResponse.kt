/*
 * Carries a list of NodeRemoteHardwarePin entries as one proto3 message and converts it to and
 * from bytes through the companion ADAPTER. Each entry is encoded as its own length-delimited
 * record under tag 1. Decoding appends records in the order read, so list order survives a round
 * trip. Unknown tags are kept in unknownFields and take part in equality and hashing.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

public class NodeRemoteHardwarePinsResponse(
  node_remote_hardware_pins: List<NodeRemoteHardwarePin> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NodeRemoteHardwarePinsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.NodeRemoteHardwarePin#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "nodeRemoteHardwarePins",
    schemaIndex = 0,
  )
  public val node_remote_hardware_pins: List<NodeRemoteHardwarePin> =
      immutableCopyOf("node_remote_hardware_pins", node_remote_hardware_pins)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * List comparison goes element by element and is order-sensitive, so the same pins in a
   * different order are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NodeRemoteHardwarePinsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (node_remote_hardware_pins != other.node_remote_hardware_pins) return false
    return true
  }

  /**
   * Cached as in other messages: 0 in super.hashCode means not yet computed.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + node_remote_hardware_pins.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * An empty list prints nothing, giving NodeRemoteHardwarePinsResponse{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (node_remote_hardware_pins.isNotEmpty())
        result += """node_remote_hardware_pins=$node_remote_hardware_pins"""
    return result.joinToString(prefix = "NodeRemoteHardwarePinsResponse{", separator = ", ", postfix
        = "}")
  }

  /**
   * Builds a new message through the constructor; omitted arguments keep this message's values.
   */
  public fun copy(node_remote_hardware_pins: List<NodeRemoteHardwarePin> =
      this.node_remote_hardware_pins, unknownFields: ByteString = this.unknownFields):
      NodeRemoteHardwarePinsResponse = NodeRemoteHardwarePinsResponse(node_remote_hardware_pins,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NodeRemoteHardwarePinsResponse> = object :
        ProtoAdapter<NodeRemoteHardwarePinsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      NodeRemoteHardwarePinsResponse::class, 
      "type.googleapis.com/galdevel.NodeRemoteHardwarePinsResponse", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/admin.proto"
    ) {
      // asRepeated writes no count or outer wrapper: each pin costs its tag, its length prefix and
      // its own encoded size. An empty list adds 0, so an empty response with no unknown fields
      // has size 0.
      override fun encodedSize(value: NodeRemoteHardwarePinsResponse): Int {
        var size = value.unknownFields.size
        size += NodeRemoteHardwarePin.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.node_remote_hardware_pins)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NodeRemoteHardwarePinsResponse) {
        NodeRemoteHardwarePin.ADAPTER.asRepeated().encodeWithTag(writer, 1,
            value.node_remote_hardware_pins)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: NodeRemoteHardwarePinsResponse) {
        // Unknown bytes go first here because the reverse writer prepends, which leaves them last
        // in the output as with the forward encode.
        writer.writeBytes(value.unknownFields)
        NodeRemoteHardwarePin.ADAPTER.asRepeated().encodeWithTag(writer, 1,
            value.node_remote_hardware_pins)
      }

      override fun decode(reader: ProtoReader): NodeRemoteHardwarePinsResponse {
        // Each tag-1 record decodes one pin and is appended, so records spread across the input
        // are gathered in arrival order.
        val node_remote_hardware_pins = mutableListOf<NodeRemoteHardwarePin>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> node_remote_hardware_pins.add(NodeRemoteHardwarePin.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return NodeRemoteHardwarePinsResponse(
          node_remote_hardware_pins = node_remote_hardware_pins,
          unknownFields = unknownFields
        )
      }

      // Redacts each pin with its own adapter and drops unknown bytes; the list keeps its order.
      override fun redact(value: NodeRemoteHardwarePinsResponse): NodeRemoteHardwarePinsResponse =
          value.copy(
        node_remote_hardware_pins =
            value.node_remote_hardware_pins.redactElements(NodeRemoteHardwarePin.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
