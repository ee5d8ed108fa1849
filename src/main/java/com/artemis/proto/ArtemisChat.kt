/*
 * Defines one chat message as an immutable proto3 value and the companion ADAPTER that measures,
 * writes, reads and redacts it in the protobuf wire format. Decoding fills local defaults, then
 * passes them to the constructor. Encoding writes only fields that differ from 0, 0L or "", then
 * appends any unknown fields. equals, hashCode and copy all cover the same seven fields plus
 * unknownFields, so a field added to one of them must be added to all of them and to the adapter.
 */
package com.artemis.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * In proto3 a field equal to its default is never written, so a decoded author_id of 0 cannot be
 * told apart from one that was never sent.
 */
class ArtemisChat(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "authorId",
    schemaIndex = 0,
  )
  val author_id: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val seq: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val sender: String = "",
  recipients: List<Int> = emptyList(),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val text: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val timestamp: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "missionId",
    schemaIndex = 6,
  )
  val mission_id: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ArtemisChat, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.PACKED,
    schemaIndex = 3,
  )
  /**
   * Tag 4 is packed: all values travel as one length-delimited run of varints. The constructor
   * argument is passed through immutableCopyOf under the name "recipients".
   */
  val recipients: List<Int> = immutableCopyOf("recipients", recipients)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws and is hidden from Kotlin callers. Use copy to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ArtemisChat) return false
    // Unknown fields are part of equality, so two messages with the same known values but
    // different unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (author_id != other.author_id) return false
    if (seq != other.seq) return false
    if (sender != other.sender) return false
    if (recipients != other.recipients) return false
    if (text != other.text) return false
    if (timestamp != other.timestamp) return false
    if (mission_id != other.mission_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
    // that really works out to 0 is therefore recomputed on each call. Each step multiplies by 37
    // before adding the next field's hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + author_id.hashCode()
      result = result * 37 + seq.hashCode()
      result = result * 37 + sender.hashCode()
      result = result * 37 + recipients.hashCode()
      result = result * 37 + text.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + mission_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "author_id=$author_id"
    result += "seq=$seq"
    result += "sender=${sanitize(sender)}"
    // An empty recipients list is left out of the text, while every other field is printed even at
    // its default. The strings go through sanitize.
    if (recipients.isNotEmpty()) result += "recipients=$recipients"
    result += "text=${sanitize(text)}"
    result += "timestamp=$timestamp"
    result += "mission_id=$mission_id"
    return result.joinToString(prefix = "ArtemisChat{", separator = ", ", postfix = "}")
  }

  /**
   * The new instance is built through the constructor, so recipients passes through
   * immutableCopyOf again.
   */
  fun copy(
    author_id: Int = this.author_id,
    seq: Long = this.seq,
    sender: String = this.sender,
    recipients: List<Int> = this.recipients,
    text: String = this.text,
    timestamp: Long = this.timestamp,
    mission_id: Int = this.mission_id,
    unknownFields: ByteString = this.unknownFields,
  ): ArtemisChat = ArtemisChat(author_id, seq, sender, recipients, text, timestamp, mission_id,
      unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ArtemisChat> = object : ProtoAdapter<ArtemisChat>(
      FieldEncoding.LENGTH_DELIMITED, 
      ArtemisChat::class, 
      "type.googleapis.com/artemis.ArtemisChat", 
      Syntax.PROTO_3, 
      null, 
      "artemis/chat.proto"
    ) {
      override fun encodedSize(`value`: ArtemisChat): Int {
        // This must skip the same default fields that encode skips, or an enclosing length prefix
        // will not match the bytes written. For example, author_id = 5 adds one tag byte and one
        // varint byte, so 2 bytes.
        var size = value.unknownFields.size
        if (value.author_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.author_id)
        if (value.seq != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.seq)
        if (value.sender != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.sender)
        // Unlike the scalar fields, there is no default check here; the packed list adapter is
        // called for every message.
        size += ProtoAdapter.UINT32.asPacked().encodedSizeWithTag(4, value.recipients)
        if (value.text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.text)
        if (value.timestamp != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(6, value.timestamp)
        if (value.mission_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.mission_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ArtemisChat) {
        if (value.author_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.author_id)
        if (value.seq != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.seq)
        if (value.sender != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sender)
        ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 4, value.recipients)
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text)
        if (value.timestamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.timestamp)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.mission_id)
        // Unknown fields go last, so bytes this schema does not recognise survive a decode and
        // re-encode.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from back to front, so the steps run in the opposite
      // order to produce the same field order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: ArtemisChat) {
        writer.writeBytes(value.unknownFields)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.mission_id)
        if (value.timestamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.timestamp)
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text)
        ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 4, value.recipients)
        if (value.sender != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sender)
        if (value.seq != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.seq)
        if (value.author_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.author_id)
      }

      // Each scalar starts at its proto3 default, and a field that appears twice ends with the
      // value that came last.
      override fun decode(reader: ProtoReader): ArtemisChat {
        var author_id: Int = 0
        var seq: Long = 0L
        var sender: String = ""
        var recipients: MutableList<Int>? = null
        var text: String = ""
        var timestamp: Long = 0L
        var mission_id: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> author_id = ProtoAdapter.UINT32.decode(reader)
            2 -> seq = ProtoAdapter.UINT64.decode(reader)
            3 -> sender = ProtoAdapter.STRING.decode(reader)
            // Values for tag 4 are appended one per decode call, whether they arrive as a packed
            // run or as separate entries. The list is created only when the first value arrives.
            4 -> {
              if (recipients == null) {
                // Presize from the minimum number of bytes left in this field.
                val minimumByteSize = 1
                // Each varint takes at least one byte, so the bytes left bound the number of
                // entries. For example, a 6-byte packed run presizes the list to 6. The result is
                // capped at Int.MAX_VALUE before the conversion to Int.
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                recipients = ArrayList(initialCapacity)
              }
              recipients!!.add(ProtoAdapter.UINT32.decode(reader))
            }
            5 -> text = ProtoAdapter.STRING.decode(reader)
            6 -> timestamp = ProtoAdapter.UINT64.decode(reader)
            7 -> mission_id = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // When tag 4 never appeared, the list is still null, and it becomes an empty list.
        return ArtemisChat(
          author_id = author_id,
          seq = seq,
          sender = sender,
          recipients = recipients ?: emptyList(),
          text = text,
          timestamp = timestamp,
          mission_id = mission_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; all seven known fields are kept unchanged.
      override fun redact(`value`: ArtemisChat): ArtemisChat = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // The serial version is fixed at 0.
    private const val serialVersionUID: Long = 0L
  }
}
