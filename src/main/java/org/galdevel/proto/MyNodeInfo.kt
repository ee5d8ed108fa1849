/*
 * A proto3 message with one unsigned 32-bit field (tag 1), which also carries any unknown fields
 * through unchanged. The companion ADAPTER does all wire work. decode stores tag 1 and collects
 * every other tag into unknownFields. Both encode paths write tag 1 only when it is nonzero, then
 * the unknown bytes. equals, hashCode and copy all take unknownFields into account.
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
 * The radio's own node number, sent first in the config dump.
 */
class MyNodeInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val my_node_num: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MyNodeInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; build changed instances with copy instead.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MyNodeInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (my_node_num != other.my_node_num) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, where 0 means not yet computed, so a hash that really is
   * 0 is recomputed on each call. For example, an unknownFields hash h and a node number of 5 give
   * h*37+5.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + my_node_num.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """my_node_num=$my_node_num"""
    return result.joinToString(prefix = "MyNodeInfo{", separator = ", ", postfix = "}")
  }

  fun copy(
    my_node_num: Int = this.my_node_num,
    unknownFields: ByteString = this.unknownFields,
  ): MyNodeInfo = MyNodeInfo(my_node_num, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MyNodeInfo> = object : ProtoAdapter<MyNodeInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      MyNodeInfo::class, 
      "type.googleapis.com/galdevel.MyNodeInfo", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Must agree with encode byte for byte: a node number of 0 adds nothing, so an empty message
      // sizes to 0.
      override fun encodedSize(`value`: MyNodeInfo): Int {
        var size = value.unknownFields.size
        if (value.my_node_num != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.my_node_num)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: MyNodeInfo) {
        if (value.my_node_num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.my_node_num)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so writing unknownFields first places them after
      // tag 1, matching the forward order.
      override fun encode(writer: ReverseProtoWriter, `value`: MyNodeInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.my_node_num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.my_node_num)
      }

      override fun decode(reader: ProtoReader): MyNodeInfo {
        // Stays 0 when tag 1 is absent, mirroring how encode omits the default.
        var my_node_num: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // UINT32 values at or above 2^31 arrive as negative Ints; encode treats them as
            // nonzero and writes them back.
            1 -> my_node_num = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MyNodeInfo(
          my_node_num = my_node_num,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; my_node_num is kept.
      override fun redact(`value`: MyNodeInfo): MyNodeInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
