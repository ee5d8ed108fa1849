/*
 * Holds an immutable proto3 message that pairs a PortNum with a byte payload and keeps any
 * unrecognized fields. Its ProtoAdapter turns the message into wire bytes and back. Encoding
 * leaves out each field that still has its default value (UNKNOWN_APP or empty bytes), so a
 * default message encodes to just its unknown fields. encodedSize makes the same checks, so its
 * count matches what encode writes. Decoding starts from the defaults and overwrites a field each
 * time its tag appears. Equality and the cached hash both include unknownFields.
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
 * Instances are never changed after construction; copy returns a new instance, and ADAPTER is
 * handed to the Message base class for serialization.
 */
class Compressed(
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.PortNum#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val portnum: PortNum = PortNum.UNKNOWN_APP,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "data",
    schemaIndex = 1,
  )
  val data_: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Compressed, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; the hidden deprecation keeps Kotlin callers off it, so values are built with
   * the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Compressed) return false
    if (unknownFields != other.unknownFields) return false
    if (portnum != other.portnum) return false
    if (data_ != other.data_) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means it is not computed yet, so a
    // message whose real hash is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + portnum.hashCode()
      result = result * 37 + data_.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "portnum=$portnum"
    // The payload is shown through the ByteString's own toString, not as raw text.
    result += "data_=$data_"
    return result.joinToString(prefix = "Compressed{", separator = ", ", postfix = "}")
  }

  fun copy(
    portnum: PortNum = this.portnum,
    data_: ByteString = this.data_,
    unknownFields: ByteString = this.unknownFields
  ): Compressed = Compressed(portnum, data_, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Compressed> = object : ProtoAdapter<Compressed>(
      FieldEncoding.LENGTH_DELIMITED, 
      Compressed::class, 
      "type.googleapis.com/galdevel.Compressed", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      override fun encodedSize(value: Compressed): Int {
        var size = value.unknownFields.size
        // proto3 leaves identity values off the wire, so tag 1 counts only when portnum is not
        // UNKNOWN_APP; likewise, empty data adds nothing.
        if (value.portnum != PortNum.UNKNOWN_APP) size += PortNum.ADAPTER.encodedSizeWithTag(1, value.portnum)
        if (value.data_ != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.data_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Compressed) {
        if (value.portnum != PortNum.UNKNOWN_APP) PortNum.ADAPTER.encodeWithTag(writer, 1, value.portnum)
        if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.data_)
        // Unknown fields go after the known ones, so bytes read from a newer schema survive a
        // decode followed by an encode.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so steps run back to front: unknown fields, then
      // tag 2, then tag 1. This yields the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: Compressed) {
        writer.writeBytes(value.unknownFields)
        if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.data_)
        if (value.portnum != PortNum.UNKNOWN_APP) PortNum.ADAPTER.encodeWithTag(writer, 1, value.portnum)
      }

      override fun decode(reader: ProtoReader): Compressed {
        var portnum: PortNum = PortNum.UNKNOWN_APP
        var data_: ByteString = ByteString.EMPTY
        val token = reader.beginMessage()
        // Tags may come in any order or repeat; for a repeated tag the last value wins, because
        // each match overwrites the local.
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 once this message's bytes are used up.
          if (tag == -1) break
          when (tag) {
            // If the varint has no PortNum constant, it is kept as an unknown varint field under
            // tag 1 instead of failing, and portnum keeps its earlier value.
            1 -> try {
              portnum = PortNum.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> data_ = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Compressed(portnum, data_, reader.endMessageAndGetUnknownFields(token))
      }

      // Drops only the unknown fields; portnum and the payload are kept as they are.
      override fun redact(value: Compressed): Compressed = value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
