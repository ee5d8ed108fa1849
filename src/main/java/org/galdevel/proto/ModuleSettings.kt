/*
 * ModuleSettings is a proto3 message with two scalar fields, position_precision (uint32, tag 1)
 * and is_muted (bool, tag 2), plus unknownFields for tags it does not recognize. Both fields
 * follow proto3 identity rules: 0 and false are the defaults, the ADAPTER neither counts nor
 * writes them, and decode starts from them. As a result, an absent field cannot be told apart from
 * one set to its default. encodedSize, both encode methods and decode must agree on these checks
 * and tag numbers, and equals and hashCode cover every property.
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
 * position_precision is held in an Int, so uint32 values above Int.MAX_VALUE appear as negative
 * numbers; these are still nonzero and get encoded.
 */
class ModuleSettings(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "positionPrecision",
  )
  val position_precision: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isMuted",
  )
  val is_muted: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ModuleSettings, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing =
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ModuleSettings) return false
    if (unknownFields != other.unknownFields) return false
    if (position_precision != other.position_precision) return false
    if (is_muted != other.is_muted) return false
    return true
  }

  /**
   * The two fields are folded into the unknown-field hash with multiplier 37; a result of 0 is
   * recomputed on every call.
   */
  override fun hashCode(): Int {
    // Cached in Message.hashCode; 0 means not computed yet
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + position_precision.hashCode()
      result = result * 37 + is_muted.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the encoded form, the text always shows both fields, even at their defaults.
    result += """position_precision=$position_precision"""
    result += """is_muted=$is_muted"""
    return result.joinToString(prefix = "ModuleSettings{", separator = ", ", postfix = "}")
  }

  fun copy(
    position_precision: Int = this.position_precision,
    is_muted: Boolean = this.is_muted,
    unknownFields: ByteString = this.unknownFields,
  ): ModuleSettings = ModuleSettings(position_precision, is_muted, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ModuleSettings> = object : ProtoAdapter<ModuleSettings>(
      FieldEncoding.LENGTH_DELIMITED,
      ModuleSettings::class,
      "type.googleapis.com/galdevel.ModuleSettings",
      Syntax.PROTO_3,
      null,
      "galdevel/channel.proto"
    ) {
      override fun encodedSize(value: ModuleSettings): Int {
        var size = value.unknownFields.size
        // Example: position_precision 5 and is_muted true each cost a one-byte key plus a one-byte
        // value, so size is 4 plus the unknown bytes; with both fields at their defaults, only the
        // unknown bytes count.
        if (value.position_precision != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.position_precision)
        if (value.is_muted != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_muted)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ModuleSettings) {
        if (value.position_precision != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.position_precision)
        if (value.is_muted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_muted)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ModuleSettings) {
        // Fields are written in reverse tag order because this writer builds output back to front,
        // so tags still come out ascending with the unknown bytes last.
        writer.writeBytes(value.unknownFields)
        if (value.is_muted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_muted)
        if (value.position_precision != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.position_precision)
      }

      override fun decode(reader: ProtoReader): ModuleSettings {
        var position_precision: Int = 0
        var is_muted: Boolean = false
        // If a tag appears more than once, the last value read wins.
        val unknownFields = reader.forEachTag { tag -> when (tag) {
          1 -> position_precision = ProtoAdapter.UINT32.decode(reader)
          2 -> is_muted = ProtoAdapter.BOOL.decode(reader)
          else -> reader.readUnknownField(tag)
        } }
        return ModuleSettings(
          position_precision = position_precision,
          is_muted = is_muted,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared; both settings are kept.
      override fun redact(value: ModuleSettings): ModuleSettings = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
