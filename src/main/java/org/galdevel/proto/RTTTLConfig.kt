/*
 * Holds an immutable proto3 message with a single string field, ringtone, together with the
 * adapter that sizes, encodes, decodes and redacts it. An empty ringtone is not written, and
 * decode defaults it to "", so the two cannot be told apart after a round trip. Unrecognised tags
 * are kept as unknownFields and written back after the ringtone, and equals and hashCode include
 * them.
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

/**
 * The ringtone is encoded as a length-delimited UTF-8 string under tag 1.
 */
public class RTTTLConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val ringtone: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RTTTLConfig, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RTTTLConfig) return false
    // Unknown bytes take part in equality, so two configs with the same ringtone can still differ.
    if (unknownFields != other.unknownFields) return false
    if (ringtone != other.ringtone) return false
    return true
  }

  override fun hashCode(): Int {
    // The cache uses 0 as its "unset" marker, the same as QueueStatus.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + ringtone.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The ringtone goes through the library's sanitize before being placed in the text, and
    // unknownFields are not printed.
    result += """ringtone=${sanitize(ringtone)}"""
    return result.joinToString(prefix = "RTTTLConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Keeps the current unknown bytes unless new ones are passed.
   */
  public fun copy(ringtone: String = this.ringtone, unknownFields: ByteString = this.unknownFields):
      RTTTLConfig = RTTTLConfig(ringtone, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RTTTLConfig> = object : ProtoAdapter<RTTTLConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      RTTTLConfig::class, 
      "type.googleapis.com/galdevel.RTTTLConfig", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/rtttl.proto"
    ) {
      // The size is the tag byte, a varint length and the UTF-8 byte count, not the character
      // count. For example, "abc" adds 1 + 1 + 3 = 5 bytes.
      override fun encodedSize(`value`: RTTTLConfig): Int {
        var size = value.unknownFields.size
        if (value.ringtone != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ringtone)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RTTTLConfig) {
        // The empty-string check here must match encodedSize so the precomputed length stays
        // correct.
        if (value.ringtone != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ringtone)
        writer.writeBytes(value.unknownFields)
      }

      // The steps are reversed because the writer builds the bytes from the end backwards.
      override fun encode(writer: ReverseProtoWriter, `value`: RTTTLConfig) {
        writer.writeBytes(value.unknownFields)
        if (value.ringtone != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ringtone)
      }

      override fun decode(reader: ProtoReader): RTTTLConfig {
        var ringtone: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last ringtone wins.
            1 -> ringtone = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RTTTLConfig(
          ringtone = ringtone,
          unknownFields = unknownFields
        )
      }

      // The ringtone is kept; only unrecognised bytes are removed.
      override fun redact(`value`: RTTTLConfig): RTTTLConfig = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
