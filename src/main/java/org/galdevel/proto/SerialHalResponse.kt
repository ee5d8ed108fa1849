/*
 * Holds one reply message with five proto3 scalar fields (transaction id, result code, numeric
 * value, byte payload, error text) plus any unrecognized bytes, and converts it to and from the
 * protobuf wire format. The companion ADAPTER does all encoding and decoding, while the class
 * supplies value equality, a cached hash, a readable string and copy. A field holding its default
 * is left off the wire, so encodedSize, both encode methods and decode must agree on the same
 * defaults and tag numbers. The nested Result enum maps numeric codes to constants, and a code it
 * does not know is kept as an unknown field rather than dropped.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.DeprecationLevel

/**
 * transaction_id and value_ use the UINT32 adapter but are stored in a signed Int, so wire values
 * above Int.MAX_VALUE appear negative here. OMIT_IDENTITY marks each field as skipped on encode
 * when it equals its default.
 */
class SerialHalResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "transactionId",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val transaction_id: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.SerialHalResponse${'$'}Result#ADAPTER",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val result: Result = Result.OK,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    declaredName = "value",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val value_: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    declaredName = "data",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val data_: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 4,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val error: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SerialHalResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the HIDDEN level keeps Kotlin callers from reaching it, so changed
   * instances are made with copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SerialHalResponse) return false
    // unknownFields takes part in equality, so two messages with identical known fields but
    // different unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (transaction_id != other.transaction_id) return false
    if (result != other.result) return false
    if (value_ != other.value_) return false
    if (data_ != other.data_) return false
    if (error != other.error) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cached field where 0 means not yet computed. If the combined hash happens to
    // be 0, it is recomputed on every call, which gives the same answer because all fields are
    // immutable.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running hash by 37 and adds the next field's hash. For example, a
      // running value of 2 followed by transaction_id 5 gives 2 * 37 + 5 = 79.
      result = result * 37 + transaction_id.hashCode()
      result = result * 37 + this.result.hashCode()
      result = result * 37 + value_.hashCode()
      result = result * 37 + data_.hashCode()
      result = result * 37 + error.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """transaction_id=$transaction_id"""
    result += """result=${this.result}"""
    result += """value_=$value_"""
    result += """data_=$data_"""
    // Only the error text passes through sanitize. The payload is printed by ByteString's own
    // toString.
    result += """error=${sanitize(error)}"""
    return result.joinToString(prefix = "SerialHalResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, and unknownFields is carried over unless a
   * caller overrides it, as redact does.
   */
  fun copy(
    transaction_id: Int = this.transaction_id,
    result: Result = this.result,
    value_: Int = this.value_,
    data_: ByteString = this.data_,
    error: String = this.error,
    unknownFields: ByteString = this.unknownFields,
  ): SerialHalResponse = SerialHalResponse(transaction_id, result, value_, data_, error, unknownFields)

  enum class Result(override val `value`: Int) : WireEnum {
    OK(0),
    ERROR(1),
    BAD_REQUEST(2),
    UNSUPPORTED(3),
    ;

    companion object {
      /**
       * OK is passed as the identity value, so OK is the default and is never written on encode.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<Result> = object : EnumAdapter<Result>(
        Result::class,
        Syntax.PROTO_3,
        OK,
      ) {
        override fun fromValue(`value`: Int): Result? = Result.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): Result? = when (value) {
        0 -> OK
        1 -> ERROR
        2 -> BAD_REQUEST
        3 -> UNSUPPORTED
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SerialHalResponse> = object : ProtoAdapter<SerialHalResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      SerialHalResponse::class,
      "type.googleapis.com/galdevel.SerialHalResponse",
      Syntax.PROTO_3,
      null,
      "galdevel/serial_hal.proto"
    ) {
      override fun encodedSize(value: SerialHalResponse): Int {
        var size = value.unknownFields.size
        // With only transaction_id = 5 set and no unknown fields, the size is 2 bytes: one key
        // byte for tag 1 and one varint byte for 5.
        if (value.transaction_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.transaction_id)
        if (value.result != Result.OK) size += Result.ADAPTER.encodedSizeWithTag(2, value.result)
        if (value.value_ != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.value_)
        if (value.data_ != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.data_)
        if (value.error != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.error)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SerialHalResponse) {
        if (value.transaction_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.transaction_id)
        if (value.result != Result.OK) Result.ADAPTER.encodeWithTag(writer, 2, value.result)
        if (value.value_ != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.value_)
        if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.data_)
        if (value.error != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.error)
        // Unknown fields are written after the known fields, which are written in ascending tag
        // order.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so these steps run in the reverse order
      // of the forward encode to produce the same bytes.
      override fun encode(writer: ReverseProtoWriter, value: SerialHalResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.error != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.error)
        if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.data_)
        if (value.value_ != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.value_)
        if (value.result != Result.OK) Result.ADAPTER.encodeWithTag(writer, 2, value.result)
        if (value.transaction_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.transaction_id)
      }

      override fun decode(reader: ProtoReader): SerialHalResponse {
        // Each field starts at its default, so a tag absent from the input leaves that default,
        // and a tag seen more than once keeps its last value.
        var transaction_id: Int = 0
        var result: Result = Result.OK
        var value_: Int = 0
        var data_: ByteString = ByteString.EMPTY
        var error: String = ""
        // forEachTag reads every tag up to the message end and returns the bytes recorded for
        // unhandled tags.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> transaction_id = ProtoAdapter.UINT32.decode(reader)
            2 -> try {
              result = Result.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // For an unrecognized code such as 7, result keeps its earlier value and the raw
              // number is saved as a varint under tag 2, so it is preserved when the message is
              // encoded again.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> value_ = ProtoAdapter.UINT32.decode(reader)
            4 -> data_ = ProtoAdapter.BYTES.decode(reader)
            5 -> error = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SerialHalResponse(
          transaction_id = transaction_id,
          result = result,
          value_ = value_,
          data_ = data_,
          error = error,
          unknownFields = unknownFields
        )
      }

      // No field is marked as redacted, so only the unknown bytes are cleared and all known values
      // stay.
      override fun redact(value: SerialHalResponse): SerialHalResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
