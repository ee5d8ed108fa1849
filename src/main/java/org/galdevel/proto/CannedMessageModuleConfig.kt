/*
 * Holds one proto3 string of predefined messages and turns it into protobuf wire bytes and back
 * through the companion ADAPTER. The Message base class is handed ADAPTER and the leftover
 * unknown-field bytes, so size, encoding and decoding all run through the adapter. The adapter's
 * methods share one rule: the field is skipped when it is the empty string. Equality and hashing
 * cover unknownFields as well as messages, so equal text with different kept bytes compares
 * unequal.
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
import kotlin.Deprecated
import kotlin.DeprecationLevel
import kotlin.collections.joinToString
import okio.ByteString

class CannedMessageModuleConfig(
  /**
   * Predefined messages for canned message module
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val messages: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CannedMessageModuleConfig, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CannedMessageModuleConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (messages != other.messages) return false
    return true
  }

  /**
   * The hash is cached in the base class, and 0 means "not yet computed". A value whose combined
   * hash really is 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + messages.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """messages=${sanitize(messages)}"""
    return result.joinToString(prefix = "CannedMessageModuleConfig{", separator = ", ", postfix = "}")
  }

  fun copy(messages: String = this.messages, unknownFields: ByteString = this.unknownFields): CannedMessageModuleConfig
      = CannedMessageModuleConfig(messages, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CannedMessageModuleConfig> = object :
        ProtoAdapter<CannedMessageModuleConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      CannedMessageModuleConfig::class, 
      "type.googleapis.com/galdevel.CannedMessageModuleConfig", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/cannedmessages.proto"
    ) {
      // This must give exactly the byte count that encode writes, so it uses the same empty-string
      // test. An empty messages adds nothing, leaving only the size of the unknown bytes.
      override fun encodedSize(value: CannedMessageModuleConfig): Int {
        var size = value.unknownFields.size
        if (value.messages != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.messages)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CannedMessageModuleConfig) {
        if (value.messages != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.messages)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the back. Writing unknownFields first puts them
      // after field 1 in the output, the same order the forward encode produces.
      override fun encode(writer: ReverseProtoWriter, value: CannedMessageModuleConfig) {
        writer.writeBytes(value.unknownFields)
        if (value.messages != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.messages)
      }

      // Starting from "" means a missing tag 1 reads back as the default. If tag 1 repeats, the
      // last value wins. readUnknownField keeps any other tag, and forEachTag returns those bytes.
      override fun decode(reader: ProtoReader): CannedMessageModuleConfig {
        var messages: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> messages = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CannedMessageModuleConfig(
          messages = messages,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; messages is kept unchanged.
      override fun redact(value: CannedMessageModuleConfig): CannedMessageModuleConfig = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
