/*
 * Models a proto3 message that carries an MQTT topic, a payload that is either raw bytes or text,
 * and a retained flag, and converts it to and from the protobuf wire format through Wire.
 * Instances are immutable; copy builds altered ones, and the constructor check keeps the two
 * payload fields exclusive. The companion ADAPTER does all sizing, encoding, decoding and
 * redaction. Unknown fields kept from decoding take part in equality and hashing and are written
 * back on encode.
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
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class MqttClientProxyMessage(
  topic: String = "",
  data_: ByteString? = null,
  text: String? = null,
  retained: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MqttClientProxyMessage, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  /**
   * With OMIT_IDENTITY the empty string is the default: it is never written, and decoding yields
   * "" when tag 1 is absent.
   */
  val topic: String = topic

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    declaredName = "data",
    oneofName = "payload_variant",
    schemaIndex = 1,
  )
  /**
   * data_ and text share the payload_variant oneof, where null means unset, so an empty ByteString
   * still counts as set and is encoded with length zero.
   */
  val data_: ByteString? = data_

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    oneofName = "payload_variant",
    schemaIndex = 2,
  )
  val text: String? = text

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val retained: Boolean = retained

  init {
    // Calling copy(text = "x") on a message whose data_ is set fails here, because copy keeps the
    // old data_ unless it is passed as null.
    require(countNonNull(data_, text) <= 1) {
      "At most one of data_, text may be non-null"
    }
  }

  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MqttClientProxyMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (topic != other.topic) return false
    if (data_ != other.data_) return false
    if (text != other.text) return false
    if (retained != other.retained) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + topic.hashCode()
      result = result * 37 + (data_?.hashCode() ?: 0)
      result = result * 37 + (text?.hashCode() ?: 0)
      result = result * 37 + retained.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Topic and text go through sanitize, while data_ is printed through ByteString's own
    // toString.
    result += "topic=${sanitize(topic)}"
    if (data_ != null) result += """data_=$data_"""
    if (text != null) result += """text=${sanitize(text)}"""
    result += """retained=$retained"""
    return result.joinToString(prefix = "MqttClientProxyMessage{", separator = ", ", postfix = "}")
  }

  fun copy(
    topic: String = this.topic,
    data_: ByteString? = this.data_,
    text: String? = this.text,
    retained: Boolean = this.retained,
    unknownFields: ByteString = this.unknownFields,
  ): MqttClientProxyMessage = MqttClientProxyMessage(topic, data_, text, retained, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MqttClientProxyMessage> = object :
        ProtoAdapter<MqttClientProxyMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      MqttClientProxyMessage::class, 
      "type.googleapis.com/galdevel.MqttClientProxyMessage", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      override fun encodedSize(value: MqttClientProxyMessage): Int {
        var size = value.unknownFields.size
        // The size must match what encode writes: an empty topic and a false retained add nothing,
        // and a null payload field adds 0 because encodedSizeWithTag skips null.
        if (value.topic != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.topic)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.data_)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.text)
        if (value.retained != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.retained)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MqttClientProxyMessage) {
        if (value.topic != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.topic)
        // Output order is tags 1, 4, 2, 3 and then unknown fields; encodeWithTag writes nothing
        // for a null payload field.
        if (value.retained != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.retained)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.data_)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: MqttClientProxyMessage) {
        // ReverseProtoWriter fills its buffer from the back, so these steps run in the opposite
        // order to produce the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.data_)
        if (value.retained != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.retained)
        if (value.topic != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.topic)
      }

      override fun decode(reader: ProtoReader): MqttClientProxyMessage {
        var topic: String = ""
        var data_: ByteString? = null
        var text: String? = null
        var retained: Boolean = false
        // A repeated tag keeps its last value. If both tag 2 and tag 3 arrive, the constructor
        // check throws. Unrecognised tags are collected into unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> topic = ProtoAdapter.STRING.decode(reader)
            2 -> data_ = ProtoAdapter.BYTES.decode(reader)
            3 -> text = ProtoAdapter.STRING.decode(reader)
            4 -> retained = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MqttClientProxyMessage(
          topic = topic,
          data_ = data_,
          text = text,
          retained = retained,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown fields, and topic, payload and retained stay as they are.
      override fun redact(value: MqttClientProxyMessage): MqttClientProxyMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed serial version keeps the serialized form of the class stable.
    private const val serialVersionUID: Long = 0L
  }
}
