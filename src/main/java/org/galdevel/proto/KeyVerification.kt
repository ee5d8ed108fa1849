/*
 * Defines an immutable proto3 message carrying a uint64 nonce and two byte strings, hash1 and
 * hash2. The companion ADAPTER converts it to and from protobuf bytes. Each field is left out of
 * the encoding when it holds its default value of 0 or empty, and decode restores those same
 * defaults when a tag is absent. The result is that a default value and a missing field round-trip
 * identically. Unknown tags are carried along as raw bytes until redaction drops them.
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
import okio.ByteString

/**
 * nonce is a uint64 held in a signed Long. Wire values above Long.MAX_VALUE therefore appear as
 * negative numbers, but they encode back to the same bits.
 */
public class KeyVerification(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val nonce: Long = 0L,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val hash1: ByteString = ByteString.EMPTY,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val hash2: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<KeyVerification, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws AssertionError; build changed values with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality covers unknownFields as well as all three declared fields. ByteString fields are
   * compared by content.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KeyVerification) return false
    if (unknownFields != other.unknownFields) return false
    if (nonce != other.nonce) return false
    if (hash1 != other.hash1) return false
    if (hash2 != other.hash2) return false
    return true
  }

  /**
   * The hash is cached in the inherited field with 0 as the "not computed" marker. It combines the
   * unknownFields, nonce, hash1 and hash2 hashes using multiplier 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + nonce.hashCode()
      result = result * 37 + hash1.hashCode()
      result = result * 37 + hash2.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * All three fields are printed even when they hold defaults. Byte strings appear in ByteString's
   * own toString form rather than as raw bytes.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """nonce=$nonce"""
    result += """hash1=$hash1"""
    result += """hash2=$hash2"""
    return result.joinToString(prefix = "KeyVerification{", separator = ", ", postfix = "}")
  }

  public fun copy(
    nonce: Long = this.nonce,
    hash1: ByteString = this.hash1,
    hash2: ByteString = this.hash2,
    unknownFields: ByteString = this.unknownFields,
  ): KeyVerification = KeyVerification(nonce, hash1, hash2, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<KeyVerification> = object : ProtoAdapter<KeyVerification>(
      FieldEncoding.LENGTH_DELIMITED, 
      KeyVerification::class, 
      "type.googleapis.com/galdevel.KeyVerification", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Default values are skipped. For example, nonce = 1 with both hashes empty counts one tag
      // byte plus one varint byte, giving 2, plus the size of the unknown bytes.
      override fun encodedSize(value: KeyVerification): Int {
        var size = value.unknownFields.size
        if (value.nonce != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.nonce)
        if (value.hash1 != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2,
            value.hash1)
        if (value.hash2 != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(3,
            value.hash2)
        return size
      }

      override fun encode(writer: ProtoWriter, value: KeyVerification) {
        // Omitting a zero nonce loses nothing, because decode starts from 0 when tag 1 is absent.
        if (value.nonce != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.nonce)
        if (value.hash1 != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.hash1)
        if (value.hash2 != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.hash2)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in reverse, unknown bytes first and nonce last, so the final output
      // matches the forward encode's order: tag 1, 2, 3, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: KeyVerification) {
        writer.writeBytes(value.unknownFields)
        if (value.hash2 != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.hash2)
        if (value.hash1 != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.hash1)
        if (value.nonce != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.nonce)
      }

      // Each variable starts at its proto3 default. If a tag appears more than once, the later
      // value overwrites the earlier one.
      override fun decode(reader: ProtoReader): KeyVerification {
        var nonce: Long = 0L
        var hash1: ByteString = ByteString.EMPTY
        var hash2: ByteString = ByteString.EMPTY
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> nonce = ProtoAdapter.UINT64.decode(reader)
            2 -> hash1 = ProtoAdapter.BYTES.decode(reader)
            3 -> hash2 = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return KeyVerification(
          nonce = nonce,
          hash1 = hash1,
          hash2 = hash2,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; nonce, hash1 and hash2 are returned as they were.
      override fun redact(value: KeyVerification): KeyVerification = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
