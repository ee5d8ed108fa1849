/*
 * Holds the payload of a mesh packet as an immutable proto3 message and converts it to and from
 * protobuf bytes through the Wire library. The class itself only stores nine declared fields and
 * any unrecognized wire bytes, and implements value equality, a cached hash and a readable string.
 * All wire work goes through the companion ADAPTER. Its size, forward-encode and reverse-encode
 * methods each skip fields left at their proto3 default, and decode starts every field at that
 * default. Tags that decode does not recognize are carried in unknownFields, so encoding a decoded
 * message writes them back out.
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
 * Payload of a mesh packet: the application port, the raw bytes and the routing and reply metadata.
 */
class Data(
  /**
   * Application port the payload belongs to.
   */
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.PortNum#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val portnum: PortNum = PortNum.UNKNOWN_APP,
  /**
   * Raw application payload bytes.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val payload: ByteString = ByteString.EMPTY,
  /**
   * Whether the sender asks the recipient for a response.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "wantResponse",
    schemaIndex = 2,
  )
  val want_response: Boolean = false,
  /**
   * The address of the destination node.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val dest: Int = 0,
  /**
   * The address of the original sender for this message.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val source: Int = 0,
  /**
   * Id of the request packet this one refers to.
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestId",
    schemaIndex = 5,
  )
  val request_id: Int = 0,
  /**
   * If set, this message was sent in response to some other message.
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "replyId",
    schemaIndex = 6,
  )
  val reply_id: Int = 0,
  /**
   * If set, this message is a non-text emoji reaction to reply_id.
   */
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val emoji: Int = 0,
  /**
   * Bitfield for extra flags; omitted from the encoding when unset.
   */
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 8,
  )
  val bitfield: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Data, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers and throws if reached; derive modified instances with copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Unknown fields take part in equality, so two messages that differ only in unrecognized tags
  // read from the wire are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Data) return false
    if (unknownFields != other.unknownFields) return false
    if (portnum != other.portnum) return false
    if (payload != other.payload) return false
    if (want_response != other.want_response) return false
    if (dest != other.dest) return false
    if (source != other.source) return false
    if (request_id != other.request_id) return false
    if (reply_id != other.reply_id) return false
    if (emoji != other.emoji) return false
    if (bitfield != other.bitfield) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a message
    // whose combined hash really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      // Folds unknownFields and then each field in declaration order with multiplier 37; a null
      // bitfield contributes 0.
      result = unknownFields.hashCode()
      result = result * 37 + portnum.hashCode()
      result = result * 37 + payload.hashCode()
      result = result * 37 + want_response.hashCode()
      result = result * 37 + dest.hashCode()
      result = result * 37 + source.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + reply_id.hashCode()
      result = result * 37 + emoji.hashCode()
      result = result * 37 + (bitfield?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "portnum=$portnum"
    result += "payload=$payload"
    result += "want_response=$want_response"
    result += "dest=$dest"
    result += "source=$source"
    result += "request_id=$request_id"
    result += "reply_id=$reply_id"
    result += "emoji=$emoji"
    // Only bitfield is left out when unset; every other field is printed even at its default
    // value.
    if (bitfield != null) result += "bitfield=$bitfield"
    return result.joinToString(prefix = "Data{", separator = ", ", postfix = "}")
  }

  // unknownFields is kept unless overridden, so a copy of a decoded message still re-encodes its
  // unrecognized tags.
  fun copy(
    portnum: PortNum = this.portnum,
    payload: ByteString = this.payload,
    want_response: Boolean = this.want_response,
    dest: Int = this.dest,
    source: Int = this.source,
    request_id: Int = this.request_id,
    reply_id: Int = this.reply_id,
    emoji: Int = this.emoji,
    bitfield: Int? = this.bitfield,
    unknownFields: ByteString = this.unknownFields,
  ): Data = Data(portnum, payload, want_response, dest, source, request_id, reply_id, emoji, bitfield,
      unknownFields)

  companion object {
    // Exposed as a static field for Java callers; it is also the adapter handed to the Message
    // constructor, and the type URL and proto path name the schema it serves.
    @JvmField
    val ADAPTER: ProtoAdapter<Data> = object : ProtoAdapter<Data>(
      FieldEncoding.LENGTH_DELIMITED, 
      Data::class, 
      "type.googleapis.com/galdevel.Data", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Must agree byte for byte with what encode writes, which is why it applies the same default
      // checks. Example: a message with only dest = 5 costs 1 key byte for tag 4 plus 4 fixed
      // bytes, so 5 in total.
      override fun encodedSize(value: Data): Int {
        var size = value.unknownFields.size
        if (value.portnum != PortNum.UNKNOWN_APP) size += PortNum.ADAPTER.encodedSizeWithTag(1, value.portnum)
        if (value.payload != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.payload)
        if (value.want_response != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.want_response)
        if (value.dest != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(4, value.dest)
        if (value.source != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(5, value.source)
        if (value.request_id != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(6, value.request_id)
        if (value.reply_id != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(7, value.reply_id)
        if (value.emoji != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(8, value.emoji)
        // No default check here: UINT32 returns 0 for a null value, so an unset bitfield adds
        // nothing, while a bitfield set to 0 is still counted and so keeps its presence on the
        // wire.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(9, value.bitfield)
        return size
      }

      // Fields are written in ascending tag order, and the raw unknown bytes are appended after
      // every declared field.
      override fun encode(writer: ProtoWriter, value: Data) {
        if (value.portnum != PortNum.UNKNOWN_APP) PortNum.ADAPTER.encodeWithTag(writer, 1, value.portnum)
        if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.payload)
        if (value.want_response != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.want_response)
        if (value.dest != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 4, value.dest)
        if (value.source != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 5, value.source)
        if (value.request_id != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 6, value.request_id)
        if (value.reply_id != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 7, value.reply_id)
        if (value.emoji != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 8, value.emoji)
        // A null bitfield writes nothing, while an explicit 0 is written.
        ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.bitfield)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end, so these calls run in the exact
      // reverse of the forward encode. Unknown bytes come first and tag 1 last, which yields the
      // same byte order.
      override fun encode(writer: ReverseProtoWriter, value: Data) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.bitfield)
        if (value.emoji != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 8, value.emoji)
        if (value.reply_id != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 7, value.reply_id)
        if (value.request_id != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 6, value.request_id)
        if (value.source != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 5, value.source)
        if (value.dest != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 4, value.dest)
        if (value.want_response != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.want_response)
        if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.payload)
        if (value.portnum != PortNum.UNKNOWN_APP) PortNum.ADAPTER.encodeWithTag(writer, 1, value.portnum)
      }

      override fun decode(reader: ProtoReader): Data {
        // Each local starts at the proto3 default, so a tag absent from the input leaves the field
        // at the value encode would have skipped.
        var portnum: PortNum = PortNum.UNKNOWN_APP
        var payload: ByteString = ByteString.EMPTY
        var want_response: Boolean = false
        var dest: Int = 0
        var source: Int = 0
        var request_id: Int = 0
        var reply_id: Int = 0
        var emoji: Int = 0
        var bitfield: Int? = null
        // forEachTag visits every tag in input order and returns the bytes of those that
        // readUnknownField stored. If a scalar tag appears more than once, the later assignment
        // overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number that PortNum does not define is not an error. It is stored as an
            // unknown varint under tag 1, portnum keeps its current value, and the number is
            // written back later through unknownFields.
            1 -> try {
              portnum = PortNum.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> payload = ProtoAdapter.BYTES.decode(reader)
            3 -> want_response = ProtoAdapter.BOOL.decode(reader)
            4 -> dest = ProtoAdapter.FIXED32.decode(reader)
            5 -> source = ProtoAdapter.FIXED32.decode(reader)
            6 -> request_id = ProtoAdapter.FIXED32.decode(reader)
            7 -> reply_id = ProtoAdapter.FIXED32.decode(reader)
            8 -> emoji = ProtoAdapter.FIXED32.decode(reader)
            9 -> bitfield = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Built through the primary constructor, so unset fields keep their defaults and bitfield
        // stays null when tag 9 never appeared.
        return Data(
          portnum = portnum,
          payload = payload,
          want_response = want_response,
          dest = dest,
          source = source,
          request_id = request_id,
          reply_id = reply_id,
          emoji = emoji,
          bitfield = bitfield,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; every declared field, payload included, passes through
      // unchanged.
      override fun redact(value: Data): Data = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version number for Java serialization of Data instances.
    private const val serialVersionUID: Long = 0L
  }
}
