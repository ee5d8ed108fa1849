/*
 * A proto3 reply for a chunked transfer. payload_id names the group, and at most one of three
 * oneof members says what the reply is: a request_transfer flag, an accept_transfer flag or a
 * nested resend_chunks message. The init block checks the oneof rule at construction, so direct
 * construction, copy and decode all throw when two members are set. The ADAPTER writes a oneof
 * member whenever it is non-null, even when it is false, while payload_id is skipped at 0. The
 * nested message is sized, written, read and redacted through resend_chunks.ADAPTER. Unrecognised
 * tags are kept in unknownFields for re-encoding.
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
import com.squareup.wire.internal.countNonNull
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * *
 * Response for a chunked payload
 */
class ChunkedPayloadResponse(
  /**
   * *
   * ID of the connected payload group
   */
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32", jsonName = "payloadId", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
  val payload_id: Int = 0,
  @field:WireField(
    tag = 2, 
    adapter = "com.squareup.wire.ProtoAdapter#BOOL", 
    jsonName = "requestTransfer", 
    oneofName = "payload_variant", 
    schemaIndex = 1
  )
  val request_transfer: Boolean? = null,
  @field:WireField(
    tag = 3, 
    adapter = "com.squareup.wire.ProtoAdapter#BOOL", 
    jsonName = "acceptTransfer", 
    oneofName = "payload_variant", 
    schemaIndex = 2
  )
  val accept_transfer: Boolean? = null,
  @field:WireField(
    tag = 4, 
    adapter = "org.galdevel.proto.resend_chunks#ADAPTER", 
    declaredName = "resend_chunks", 
    jsonName = "resendChunks", 
    oneofName = "payload_variant", 
    schemaIndex = 3
  )
  val galdevel_resend_chunks: resend_chunks? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChunkedPayloadResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * request_transfer, accept_transfer and galdevel_resend_chunks form the oneof payload_variant.
   * If any two are set at once, require throws IllegalArgumentException; all three null is
   * allowed.
   */
  init {
    // countNonNull counts the non-null arguments. For example, request_transfer = true with
    // accept_transfer = false gives 2, and the constructor throws IllegalArgumentException.
    require(countNonNull(request_transfer, accept_transfer, galdevel_resend_chunks) <= 1) {
      "At most one of request_transfer, accept_transfer, galdevel_resend_chunks may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError. It is hidden from Kotlin, which uses copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Members are nullable Booleans, so an unset member (null) and one set to false compare as
   * different.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChunkedPayloadResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (payload_id != other.payload_id) return false
    if (request_transfer != other.request_transfer) return false
    if (accept_transfer != other.accept_transfer) return false
    if (galdevel_resend_chunks != other.galdevel_resend_chunks) return false
    return true
  }

  /**
   * Calling hashCode on a null member yields 0, so an unset oneof member adds nothing beyond the
   * multiplication by 37. The result is cached in the inherited field unless it is 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payload_id.hashCode()
      result = result * 37 + request_transfer.hashCode()
      result = result * 37 + accept_transfer.hashCode()
      result = result * 37 + galdevel_resend_chunks.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null oneof members are listed, while payload_id always appears.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """payload_id=$payload_id"""
    if (request_transfer != null) result += """request_transfer=$request_transfer"""
    if (accept_transfer != null) result += """accept_transfer=$accept_transfer"""
    if (galdevel_resend_chunks != null) result += """galdevel_resend_chunks=$galdevel_resend_chunks"""
    return result.joinToString(prefix = "ChunkedPayloadResponse{", separator = ", ", postfix = "}")
  }

  /**
   * The constructor's oneof check runs again here. So copy(accept_transfer = true) on a message
   * with request_transfer = true throws unless request_transfer = null is passed too.
   */
  fun copy(
    payload_id: Int = this.payload_id,
    request_transfer: Boolean? = this.request_transfer,
    accept_transfer: Boolean? = this.accept_transfer,
    galdevel_resend_chunks: resend_chunks? = this.galdevel_resend_chunks,
    unknownFields: ByteString = this.unknownFields,
  ): ChunkedPayloadResponse = ChunkedPayloadResponse(payload_id, request_transfer, accept_transfer,
      galdevel_resend_chunks, unknownFields)

  companion object {
    // JvmField makes ADAPTER a static field for Java callers.
    @JvmField
    val ADAPTER: ProtoAdapter<ChunkedPayloadResponse> = object : ProtoAdapter<ChunkedPayloadResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChunkedPayloadResponse::class, 
      "type.googleapis.com/galdevel.ChunkedPayloadResponse", 
      PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // encodedSizeWithTag returns 0 for a null value, so absent members cost nothing. A present
      // false still costs 2 bytes (key plus one varint byte), which keeps it distinct from unset
      // on the wire.
      override fun encodedSize(value: ChunkedPayloadResponse): Int {
        var size = value.unknownFields.size
        if (value.payload_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.payload_id)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.request_transfer)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.accept_transfer)
        size += resend_chunks.ADAPTER.encodedSizeWithTag(4, value.galdevel_resend_chunks)
        return size
      }

      // Fields go out in ascending tag order, and a null member writes nothing.
      override fun encode(writer: ProtoWriter, value: ChunkedPayloadResponse) {
        if (value.payload_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.payload_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.request_transfer)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.accept_transfer)
        resend_chunks.ADAPTER.encodeWithTag(writer, 4, value.galdevel_resend_chunks)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the message back to front, so the calls run in reverse tag order
      // to give the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ChunkedPayloadResponse) {
        writer.writeBytes(value.unknownFields)
        resend_chunks.ADAPTER.encodeWithTag(writer, 4, value.galdevel_resend_chunks)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.accept_transfer)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.request_transfer)
        if (value.payload_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.payload_id)
      }

      // All members start as null. If the input carries both tag 2 and tag 3, both locals get set
      // and the construction below throws IllegalArgumentException; decoding does not keep just
      // the last one.
      override fun decode(reader: ProtoReader): ChunkedPayloadResponse {
        var payload_id = 0
        var request_transfer: Boolean? = null
        var accept_transfer: Boolean? = null
        var galdevel_resend_chunks: resend_chunks? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payload_id = ProtoAdapter.UINT32.decode(reader)
            2 -> request_transfer = ProtoAdapter.BOOL.decode(reader)
            3 -> accept_transfer = ProtoAdapter.BOOL.decode(reader)
            // The nested message is read by its own adapter. A second tag 4 replaces the first
            // rather than merging with it.
            4 -> galdevel_resend_chunks = resend_chunks.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChunkedPayloadResponse(
          payload_id = payload_id,
          request_transfer = request_transfer,
          accept_transfer = accept_transfer,
          galdevel_resend_chunks = galdevel_resend_chunks,
          unknownFields = unknownFields
        )
      }

      // The nested resend_chunks goes through its own adapter's redact, a null member stays null
      // via the safe call, and unknownFields are cleared.
      override fun redact(value: ChunkedPayloadResponse): ChunkedPayloadResponse = value.copy(
        galdevel_resend_chunks = value.galdevel_resend_chunks?.let(resend_chunks.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serial version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
