/*
 * Defines a proto3 message with four boolean switches and a node name, plus a Wire ProtoAdapter
 * that sizes, writes, reads and redacts it. Instances are immutable: copy builds a changed one,
 * and equals, hashCode and toString all cover the five fields. The adapter skips any field that
 * equals its default (false or the empty string), and decode restores those defaults for absent
 * tags. Tags the adapter does not know are kept in unknownFields during decode and written back on
 * encode, so they survive a round trip.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Highlight node on the device
 */
class NodeHighlight(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "chatSwitch",
    schemaIndex = 0,
  )
  val chat_switch: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "positionSwitch",
    schemaIndex = 1,
  )
  val position_switch: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "telemetrySwitch",
    schemaIndex = 2,
  )
  val telemetry_switch: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "iaqSwitch",
    schemaIndex = 3,
  )
  val iaq_switch: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "nodeName",
    schemaIndex = 4,
  )
  val node_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NodeHighlight, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers must use copy to derive changed instances.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NodeHighlight) return false
    // Retained unknown bytes count toward equality, so two messages with identical known fields
    // but different unknownFields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (chat_switch != other.chat_switch) return false
    if (position_switch != other.position_switch) return false
    if (telemetry_switch != other.telemetry_switch) return false
    if (iaq_switch != other.iaq_switch) return false
    if (node_name != other.node_name) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached hash lives in the Message base class, where 0 means not yet computed; a message
    // whose hash really is 0 is recomputed on every call, with the same result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Multiplying by 37 before each add makes field order matter, so swapping the values of
      // chat_switch and position_switch usually changes the hash.
      result = result * 37 + chat_switch.hashCode()
      result = result * 37 + position_switch.hashCode()
      result = result * 37 + telemetry_switch.hashCode()
      result = result * 37 + iaq_switch.hashCode()
      result = result * 37 + node_name.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chat_switch=$chat_switch"""
    result += """position_switch=$position_switch"""
    result += """telemetry_switch=$telemetry_switch"""
    result += """iaq_switch=$iaq_switch"""
    // Only the string goes through sanitize; the booleans are printed as they are.
    result += """node_name=${sanitize(node_name)}"""
    return result.joinToString(prefix = "NodeHighlight{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(iaq_switch = true) keeps the other four
   * fields and the unknown bytes unchanged.
   */
  fun copy(
    chat_switch: Boolean = this.chat_switch,
    position_switch: Boolean = this.position_switch,
    telemetry_switch: Boolean = this.telemetry_switch,
    iaq_switch: Boolean = this.iaq_switch,
    node_name: String = this.node_name,
    unknownFields: ByteString = this.unknownFields,
  ): NodeHighlight = NodeHighlight(chat_switch, position_switch, telemetry_switch, iaq_switch, node_name,
      unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<NodeHighlight> = object : ProtoAdapter<NodeHighlight>(
      FieldEncoding.LENGTH_DELIMITED, 
      NodeHighlight::class, 
      "type.googleapis.com/galdevel.NodeHighlight", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/device_ui.proto"
    ) {
      // This must follow the same skip rules as both encode methods, or the declared size will not
      // match the written bytes. Example: only chat_switch true and no unknown bytes gives one tag
      // byte plus one value byte, so 2.
      override fun encodedSize(value: NodeHighlight): Int {
        var size = value.unknownFields.size
        if (value.chat_switch != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.chat_switch)
        if (value.position_switch != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.position_switch)
        if (value.telemetry_switch != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.telemetry_switch)
        if (value.iaq_switch != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.iaq_switch)
        if (value.node_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.node_name)
        return size
      }

      // The forward writer emits known fields in ascending tag order and appends the unknown bytes
      // last.
      override fun encode(writer: ProtoWriter, value: NodeHighlight) {
        if (value.chat_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.chat_switch)
        if (value.position_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.position_switch)
        if (value.telemetry_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.telemetry_switch)
        if (value.iaq_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.iaq_switch)
        if (value.node_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.node_name)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so the steps run backwards (unknown bytes
      // first, then tags 5 down to 1) to give the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: NodeHighlight) {
        writer.writeBytes(value.unknownFields)
        if (value.node_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.node_name)
        if (value.iaq_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.iaq_switch)
        if (value.telemetry_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.telemetry_switch)
        if (value.position_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.position_switch)
        if (value.chat_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.chat_switch)
      }

      // Locals start at the proto3 defaults, so a tag missing from the input leaves false or the
      // empty string. If a tag appears more than once, the last value read wins.
      override fun decode(reader: ProtoReader): NodeHighlight {
        var chat_switch = false
        var position_switch = false
        var telemetry_switch = false
        var iaq_switch = false
        var node_name = ""
        // forEachTag returns the bytes of every tag passed to readUnknownField, and those bytes
        // become the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chat_switch = ProtoAdapter.BOOL.decode(reader)
            2 -> position_switch = ProtoAdapter.BOOL.decode(reader)
            3 -> telemetry_switch = ProtoAdapter.BOOL.decode(reader)
            4 -> iaq_switch = ProtoAdapter.BOOL.decode(reader)
            5 -> node_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NodeHighlight(
          chat_switch = chat_switch,
          position_switch = position_switch,
          telemetry_switch = telemetry_switch,
          iaq_switch = iaq_switch,
          node_name = node_name,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown bytes; none of the five known fields is cleared, so all
      // of them are kept as they are.
      override fun redact(value: NodeHighlight): NodeHighlight = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
