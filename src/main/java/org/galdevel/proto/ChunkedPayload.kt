/*
 * A proto3 message holding one piece of a payload split into chunks: the group ID, the total chunk
 * count, this chunk's index and the chunk's bytes. Its companion ADAPTER turns instances into
 * protobuf wire bytes and back. encodedSize, both encode methods and decode all agree on tags 1 to
 * 4. Any other tag is kept in unknownFields, so it survives a decode and re-encode. A field at its
 * zero value (0 or empty bytes) is never written, so after decoding an omitted field and one set
 * to zero look the same. Instances are immutable: copy makes changed versions, and hashCode caches
 * its result once computed.
 */
package org.galdevel.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * *
 * Shared structure for referring to chunked payload
 */
class ChunkedPayload(
  /**
   * *
   * ID of the connected payload group
   */
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32", jsonName = "payloadId", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
  val payload_id: Int = 0,
  /**
   * *
   * Total chunks in this payload
   */
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT32", jsonName = "chunkCount", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
  val chunk_count: Int = 0,
  /**
   * *
   * Index of the current chunk
   */
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT32", jsonName = "chunkIndex", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
  val chunk_index: Int = 0,
  /**
   * *
   * Payload
   */
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BYTES", jsonName = "payloadChunk", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
  val payload_chunk: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChunkedPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError. DeprecationLevel.HIDDEN keeps it out of reach from Kotlin, where
   * copy takes its place.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in the comparison, so two messages with equal fields 1 to 4 but
   * different preserved unknown tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChunkedPayload) return false
    if (unknownFields != other.unknownFields) return false
    if (payload_id != other.payload_id) return false
    if (chunk_count != other.chunk_count) return false
    if (chunk_index != other.chunk_index) return false
    if (payload_chunk != other.payload_chunk) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means "not yet computed". A
   * combination that happens to hash to 0 is therefore recomputed on every call, with the same
   * result each time.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payload_id.hashCode()
      result = result * 37 + chunk_count.hashCode()
      result = result * 37 + chunk_index.hashCode()
      result = result * 37 + payload_chunk.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Every field is printed even at its default, while unknownFields are left out.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """payload_id=$payload_id"""
    result += """chunk_count=$chunk_count"""
    result += """chunk_index=$chunk_index"""
    result += """payload_chunk=$payload_chunk"""
    return result.joinToString(prefix = "ChunkedPayload{", separator = ", ", postfix = "}")
  }

  /**
   * unknownFields are carried over by default, so a copy re-encodes any unrecognised tags of the
   * source.
   */
  fun copy(
    payload_id: Int = this.payload_id,
    chunk_count: Int = this.chunk_count,
    chunk_index: Int = this.chunk_index,
    payload_chunk: ByteString = this.payload_chunk,
    unknownFields: ByteString = this.unknownFields,
  ): ChunkedPayload = ChunkedPayload(payload_id, chunk_count, chunk_index, payload_chunk, unknownFields)

  companion object {
    // JvmField exposes ADAPTER to Java as a plain static field rather than through a getter.
    @JvmField
    val ADAPTER: ProtoAdapter<ChunkedPayload> = object : ProtoAdapter<ChunkedPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChunkedPayload::class, 
      "type.googleapis.com/galdevel.ChunkedPayload", 
      PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // The size must match the bytes encode writes, starting from the raw unknownFields length.
      // For example, payload_id = 5 alone adds 2 bytes (one key byte, one varint byte), and
      // chunk_index = 300 adds 3. A negative Int is read as unsigned and costs 5 varint bytes.
      override fun encodedSize(value: ChunkedPayload): Int {
        var size = value.unknownFields.size
        if (value.payload_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.payload_id)
        if (value.chunk_count != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.chunk_count)
        if (value.chunk_index != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.chunk_index)
        if (value.payload_chunk != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.payload_chunk)
        return size
      }

      // The forward writer emits fields in ascending tag order, then appends unknownFields.
      override fun encode(writer: ProtoWriter, value: ChunkedPayload) {
        if (value.payload_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.payload_id)
        if (value.chunk_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.chunk_count)
        if (value.chunk_index != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.chunk_index)
        if (value.payload_chunk != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.payload_chunk)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so the calls run in reverse
      // order: unknownFields first, tag 1 last. This yields the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ChunkedPayload) {
        writer.writeBytes(value.unknownFields)
        if (value.payload_chunk != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.payload_chunk)
        if (value.chunk_index != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.chunk_index)
        if (value.chunk_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.chunk_count)
        if (value.payload_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.payload_id)
      }

      // Each local starts at the proto3 default, so a tag missing from the input leaves 0 or empty
      // bytes.
      override fun decode(reader: ProtoReader): ChunkedPayload {
        var payload_id = 0
        var chunk_count = 0
        var chunk_index = 0
        var payload_chunk: ByteString = ByteString.EMPTY
        // forEachTag reads until the message ends and returns the bytes that readUnknownField
        // stored for unmatched tags. If a tag repeats, the assignment below keeps the last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payload_id = ProtoAdapter.UINT32.decode(reader)
            2 -> chunk_count = ProtoAdapter.UINT32.decode(reader)
            3 -> chunk_index = ProtoAdapter.UINT32.decode(reader)
            4 -> payload_chunk = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChunkedPayload(
          payload_id = payload_id,
          chunk_count = chunk_count,
          chunk_index = chunk_index,
          payload_chunk = payload_chunk,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped. None of the four fields is marked for redaction, so their
      // values pass through unchanged.
      override fun redact(value: ChunkedPayload): ChunkedPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serial version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
