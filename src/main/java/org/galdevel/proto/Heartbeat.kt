/*
 * Carries a single unsigned nonce as a proto3 message with implicit presence and serialises it
 * through the companion ADAPTER. A nonce of 0 is never written, and decoding a message without tag
 * 1 yields 0. As a result, an unset nonce and a zero nonce cannot be told apart after a round
 * trip. Unrecognised fields are carried in unknownFields and written back after the nonce.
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
 * Heartbeat message carrying a single nonce.
 */
class Heartbeat(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val nonce: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<Heartbeat, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws and is hidden from Kotlin, so changed instances must come from copy.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Heartbeat) return false
    if (unknownFields != other.unknownFields) return false
    if (nonce != other.nonce) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches the hash in the inherited hashCode field, where 0 means not yet computed, so a real
    // hash of 0 is simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + nonce.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the nullable fields in other messages, the nonce is always printed, including when it
    // is 0.
    result += """nonce=$nonce"""
    return result.joinToString(
      prefix = "Heartbeat{",
      separator = ", ",
      postfix = "}",
    )
  }

  fun copy(
    nonce: Int = this.nonce,
    unknownFields: ByteString = this.unknownFields
  ): Heartbeat = Heartbeat(nonce, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Heartbeat> = object : ProtoAdapter<Heartbeat>(
      FieldEncoding.LENGTH_DELIMITED,
      Heartbeat::class,
      "type.googleapis.com/galdevel.Heartbeat",
      Syntax.PROTO_3,
      null,
      "galdevel/mesh.proto"
    ) {
      override fun encodedSize(value: Heartbeat): Int {
        var size = value.unknownFields.size
        // The guard matches OMIT_IDENTITY: nonce 5 adds 2 bytes (one tag byte and one varint
        // byte), while nonce 0 adds none.
        if (value.nonce != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.nonce)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Heartbeat) {
        if (value.nonce != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.nonce)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: Heartbeat) {
        // Writing in reverse puts unknownFields down first so that they end up after the nonce in
        // the final bytes, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.nonce != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.nonce)
      }

      override fun decode(reader: ProtoReader): Heartbeat {
        // Starts at 0 so that a missing tag 1 decodes as the proto3 default; if the tag repeats,
        // the last value is kept.
        var nonce: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> nonce = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Heartbeat(
          nonce = nonce,
          unknownFields = unknownFields
        )
      }

      // Drops only unknownFields and keeps the nonce.
      override fun redact(value: Heartbeat): Heartbeat = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
