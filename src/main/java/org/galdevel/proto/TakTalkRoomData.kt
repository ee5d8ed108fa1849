/*
 * Defines an immutable protobuf message that describes a chat room and serializes it with the Wire
 * library. It holds a deprecated sender callsign, a room id, a room name and a repeated list of
 * participant strings. The companion ADAPTER writes the three strings only when they are
 * non-empty, and writes the participants as one tag-4 record per element. decode appends each
 * tag-4 record in the order it arrives. Tags other than 1 to 4 are kept as unknownFields and
 * written back on encode, and equals, hashCode and copy all take them into account.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class TakTalkRoomData(
  @Deprecated(message = "sender_callsign is deprecated")
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "senderCallsign",
  )
  val sender_callsign: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "roomId",
  )
  val room_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "roomName",
  )
  val room_name: String = "",
  participants: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TakTalkRoomData, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
    label = WireField.Label.REPEATED,
  )
  /**
   * Declared in the class body so that the constructor argument passes through immutableCopyOf
   * under the name participants. equals, hashCode, toString, copy and the adapter all read this
   * property, never the raw argument.
   */
  val participants: List<String> = immutableCopyOf("participants", participants)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. The annotation hides it from Kotlin callers, who use the constructor or copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TakTalkRoomData) return false
    // Unknown bytes take part in equality. participants is compared as an ordered list, so the
    // same names in a different order make two messages unequal.
    if (unknownFields != other.unknownFields) return false
    if (sender_callsign != other.sender_callsign) return false
    if (room_id != other.room_id) return false
    if (room_name != other.room_name) return false
    if (participants != other.participants) return false
    return true
  }

  override fun hashCode(): Int {
    // This is the Message cache slot, where 0 means not yet computed. A hash that truly equals 0
    // is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + sender_callsign.hashCode()
      result = result * 37 + room_id.hashCode()
      result = result * 37 + room_name.hashCode()
      result = result * 37 + participants.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "sender_callsign=${sanitize(sender_callsign)}"
    result += "room_id=${sanitize(room_id)}"
    result += "room_name=${sanitize(room_name)}"
    // An empty participants list is left out of the text. The three strings always appear, even
    // when they are empty.
    if (participants.isNotEmpty()) result += "participants=${sanitize(participants)}"
    return result.joinToString(prefix = "TakTalkRoomData{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep this instance's values, unknownFields included.
   */
  fun copy(
    sender_callsign: String = this.sender_callsign,
    room_id: String = this.room_id,
    room_name: String = this.room_name,
    participants: List<String> = this.participants,
    unknownFields: ByteString = this.unknownFields,
  ): TakTalkRoomData = TakTalkRoomData(sender_callsign, room_id, room_name, participants, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TakTalkRoomData> = object : ProtoAdapter<TakTalkRoomData>(
      FieldEncoding.LENGTH_DELIMITED, 
      TakTalkRoomData::class, 
      "type.googleapis.com/galdevel.TakTalkRoomData", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      override fun encodedSize(value: TakTalkRoomData): Int {
        var size = value.unknownFields.size
        // The deprecated sender_callsign is still sized, encoded and decoded as tag 1, like any
        // other field.
        if (value.sender_callsign != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.sender_callsign)
        if (value.room_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
        if (value.room_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.room_name)
        // The repeated field has no emptiness check because an empty list adds 0 bytes. Worked
        // example: ["a", "bc"] adds 3 + 4 = 7 bytes, since each element pays its own key byte and
        // length byte.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.participants)
        return size
      }

      override fun encode(writer: ProtoWriter, value: TakTalkRoomData) {
        if (value.sender_callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sender_callsign)
        if (value.room_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id)
        if (value.room_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_name)
        // Each element becomes its own tag-4 record, written after tags 1 to 3 and before the
        // unknown bytes.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.participants)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: TakTalkRoomData) {
        // Because the reverse writer builds from the end, this reversed order (unknown bytes, then
        // tags 4 down to 1) produces the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.participants)
        if (value.room_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_name)
        if (value.room_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id)
        if (value.sender_callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sender_callsign)
      }

      override fun decode(reader: ProtoReader): TakTalkRoomData {
        var sender_callsign = ""
        var room_id = ""
        var room_name = ""
        // A fresh mutable list collects the tag-4 values, and duplicate names are kept. The list
        // is handed to the constructor, so it passes through immutableCopyOf before it is stored.
        val participants = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> sender_callsign = ProtoAdapter.STRING.decode(reader)
            2 -> room_id = ProtoAdapter.STRING.decode(reader)
            3 -> room_name = ProtoAdapter.STRING.decode(reader)
            // Each tag-4 record adds one element. Participants therefore come back in the order
            // they appear in the input, even when other tags are interleaved between them.
            4 -> participants.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // String fields that are absent keep their "" defaults, and the last value wins when tag
        // 1, 2 or 3 repeats.
        return TakTalkRoomData(sender_callsign, room_id, room_name, participants, unknownFields)
      }

      // Only unknownFields are dropped. No field is marked as redacted, so the callsign, ids, name
      // and participants are all kept.
      override fun redact(value: TakTalkRoomData) = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Java serialization version id, pinned at 0.
    private const val serialVersionUID: Long = 0L
  }
}
