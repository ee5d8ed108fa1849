/*
 * Holds an immutable proto3 message with two string fields, callsign and device_callsign, and
 * keeps any unrecognized fields. Its ProtoAdapter converts the message to and from wire bytes.
 * Encoding writes a string only when it is not empty, so a default message encodes to its unknown
 * fields alone. encodedSize makes the same checks, so its count matches what encode writes.
 * Decoding starts both strings empty, overwrites them as their tags appear, and keeps any other
 * tag in unknownFields. equals and hashCode include unknownFields, so two contacts with equal
 * strings but different extra bytes are not equal.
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
import kotlin.DeprecationLevel
import okio.ByteString

class Contact(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val callsign: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceCallsign",
    schemaIndex = 1,
  )
  val device_callsign: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Contact, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; the hidden deprecation keeps Kotlin callers on the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Contact) return false
    if (unknownFields != other.unknownFields) return false
    if (callsign != other.callsign) return false
    if (device_callsign != other.device_callsign) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 means the hash is not computed yet. It is built as unknownFields' hash,
    // then times 37 plus each string's hash in field order.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + callsign.hashCode()
      result = result * 37 + device_callsign.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both strings go through sanitize before being put into the text.
    result += """callsign=${sanitize(callsign)}"""
    result += """device_callsign=${sanitize(device_callsign)}"""
    return result.joinToString(prefix = "Contact{", separator = ", ", postfix = "}")
  }

  /**
   * Keeps the current unknownFields unless a new value is passed.
   */
  fun copy(
    callsign: String = this.callsign,
    device_callsign: String = this.device_callsign,
    unknownFields: ByteString = this.unknownFields
  ): Contact = Contact(callsign, device_callsign, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Contact> = object : ProtoAdapter<Contact>(
      FieldEncoding.LENGTH_DELIMITED, 
      Contact::class, 
      "type.googleapis.com/galdevel.Contact", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      override fun encodedSize(value: Contact): Int {
        var size = value.unknownFields.size
        // An empty string is the proto3 identity value, so it adds no bytes. For example, callsign
        // "AB" adds 4 bytes: 1 tag byte, 1 length byte and 2 data bytes.
        if (value.callsign != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.callsign)
        if (value.device_callsign != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_callsign)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Contact) {
        if (value.callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.callsign)
        if (value.device_callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_callsign)
        // Unknown fields are appended last, so bytes from fields this schema lacks are written out
        // again unchanged.
        writer.writeBytes(value.unknownFields)
      }

      // Writes back to front so that tag 1, then tag 2, then the unknown fields appear in the same
      // order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: Contact) {
        writer.writeBytes(value.unknownFields)
        if (value.device_callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_callsign)
        if (value.callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.callsign)
      }

      override fun decode(reader: ProtoReader): Contact {
        var callsign: String = ""
        var device_callsign: String = ""
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 at the end of this message.
          if (tag == -1) break
          when (tag) {
            // If a tag repeats, the later string replaces the earlier one.
            1 -> callsign = ProtoAdapter.STRING.decode(reader)
            2 -> device_callsign = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Contact(callsign, device_callsign, reader.endMessageAndGetUnknownFields(token))
      }

      // Drops only the unknown fields; callsign and device_callsign are not changed.
      override fun redact(value: Contact): Contact = value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
