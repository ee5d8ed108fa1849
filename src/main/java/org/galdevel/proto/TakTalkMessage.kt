/*
 * Defines an immutable protobuf message that holds a text string, a chatroom id, a language tag
 * and a from-voice flag, and serializes it with the Wire library. The companion ADAPTER does all
 * of the wire-format work. encodedSize and both encode methods skip any field that still holds its
 * proto3 default. decode rebuilds an instance from tags 1 to 4 and keeps the bytes of any other
 * tag as unknownFields. equals, hashCode, copy and encode all carry those unknown bytes along, so
 * a message decoded here and encoded again keeps the fields it does not recognise.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class TakTalkMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val text: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "chatroomId",
  )
  val chatroom_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val lang: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "fromVoice",
  )
  val from_voice: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TakTalkMessage, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. The annotation hides it from Kotlin callers, who build new values with the
   * constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TakTalkMessage) return false
    // Unknown bytes count toward equality, so two messages with identical known fields but
    // different unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (text != other.text) return false
    if (chatroom_id != other.chatroom_id) return false
    if (lang != other.lang) return false
    if (from_voice != other.from_voice) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cache slot inherited from Message, where 0 means not yet computed. A hash that
    // really comes out as 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + text.hashCode()
      result = result * 37 + chatroom_id.hashCode()
      result = result * 37 + lang.hashCode()
      result = result * 37 + from_voice.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings pass through sanitize before they are joined. from_voice is printed as a plain true
    // or false.
    result += "text=${sanitize(text)}"
    result += "chatroom_id=${sanitize(chatroom_id)}"
    result += "lang=${sanitize(lang)}"
    result += "from_voice=$from_voice"
    return result.joinToString(prefix = "TakTalkMessage{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, including unknownFields, so a copy keeps
   * unrecognised tags unless told otherwise.
   */
  fun copy(
    text: String = this.text,
    chatroom_id: String = this.chatroom_id,
    lang: String = this.lang,
    from_voice: Boolean = this.from_voice,
    unknownFields: ByteString = this.unknownFields,
  ): TakTalkMessage = TakTalkMessage(text, chatroom_id, lang, from_voice, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TakTalkMessage> = object : ProtoAdapter<TakTalkMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      TakTalkMessage::class, 
      "type.googleapis.com/galdevel.TakTalkMessage", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      override fun encodedSize(value: TakTalkMessage): Int {
        var size = value.unknownFields.size
        // Worked example: text "hi" costs one key byte for tag 1, one length byte and two content
        // bytes, 4 bytes in all. A true from_voice adds 2 bytes (key plus value), and false adds
        // nothing.
        if (value.text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
        if (value.chatroom_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.chatroom_id)
        if (value.lang != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.lang)
        if (value.from_voice != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.from_voice)
        return size
      }

      override fun encode(writer: ProtoWriter, value: TakTalkMessage) {
        // Proto3 identity values ("" and false) are never written, so a reader cannot tell an
        // empty string from an absent field. These skip rules must match encodedSize, or the size
        // it reports will disagree with the bytes written.
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text)
        if (value.chatroom_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.chatroom_id)
        if (value.lang != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.lang)
        if (value.from_voice != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.from_voice)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: TakTalkMessage) {
        // The reverse writer fills its buffer from the end. Writing unknownFields first and then
        // tags 4 down to 1 therefore gives the same byte order as the forward encode: tags 1 to 4,
        // then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.from_voice != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.from_voice)
        if (value.lang != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.lang)
        if (value.chatroom_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.chatroom_id)
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text)
      }

      override fun decode(reader: ProtoReader): TakTalkMessage {
        var text = ""
        var chatroom_id = ""
        var lang = ""
        var from_voice = false
        // Locals start at the proto3 defaults, so absent tags decode as "" or false. If a tag
        // appears more than once, the last value read wins. forEachTag returns the bytes that
        // readUnknownField gathered for every other tag.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> text = ProtoAdapter.STRING.decode(reader)
            2 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
            3 -> lang = ProtoAdapter.STRING.decode(reader)
            4 -> from_voice = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TakTalkMessage(text, chatroom_id, lang, from_voice, unknownFields)
      }

      // Only unknownFields are dropped. No field here is marked as redacted, so all four known
      // values are kept.
      override fun redact(value: TakTalkMessage) = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Java serialization version id, pinned at 0.
    private const val serialVersionUID: Long = 0L
  }
}
