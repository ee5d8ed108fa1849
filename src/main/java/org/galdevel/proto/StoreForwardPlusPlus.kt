/*
 * Defines a protobuf message with ten proto3 fields (an enum type, four byte strings and five
 * unsigned 32-bit integers) and the adapter that reads and writes it in the wire format. The
 * nested enum has its own adapter, which the message adapter uses for tag 1. Encoding and decoding
 * skip any field left at its default value, so a zero or empty field never reaches the wire and
 * reads back as the default. Bytes with unrecognised tags are kept in unknownFields, written back
 * out on encode, and counted in equality and hashing.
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
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Instances are immutable: each field is a val, and changes are made through copy. Each field's
 * default (CANON_ANNOUNCE, empty bytes, 0) is the value that encode omits and decode falls back
 * to.
 */
class StoreForwardPlusPlus(
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.StoreForwardPlusPlus${'$'}SFPP_message_type#ADAPTER",
    label = OMIT_IDENTITY,
    jsonName = "sfppMessageType",
    schemaIndex = 0,
  )
  val sfpp_message_type: SFPP_message_type = SFPP_message_type.CANON_ANNOUNCE,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = OMIT_IDENTITY,
    jsonName = "messageHash",
    schemaIndex = 1,
  )
  val message_hash: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = OMIT_IDENTITY,
    jsonName = "commitHash",
    schemaIndex = 2,
  )
  val commit_hash: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = OMIT_IDENTITY,
    jsonName = "rootHash",
    schemaIndex = 3,
  )
  val root_hash: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val message: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = OMIT_IDENTITY,
    jsonName = "encapsulatedId",
    schemaIndex = 5,
  )
  val encapsulated_id: Int = 0,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = OMIT_IDENTITY,
    jsonName = "encapsulatedTo",
    schemaIndex = 6,
  )
  val encapsulated_to: Int = 0,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = OMIT_IDENTITY,
    jsonName = "encapsulatedFrom",
    schemaIndex = 7,
  )
  val encapsulated_from: Int = 0,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = OMIT_IDENTITY,
    jsonName = "encapsulatedRxtime",
    schemaIndex = 8,
  )
  val encapsulated_rxtime: Int = 0,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = OMIT_IDENTITY,
    jsonName = "chainCount",
    schemaIndex = 9,
  )
  val chain_count: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StoreForwardPlusPlus, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers so that copy is the only way to derive a changed instance.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws AssertionError, so any caller that reaches it through the base class fails at
  // once.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages are equal only when every field and the preserved unknown bytes match. A message
  // decoded with an extra unrecognised tag is therefore not equal to one built with the same known
  // fields.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StoreForwardPlusPlus) return false
    if (unknownFields != other.unknownFields) return false
    if (sfpp_message_type != other.sfpp_message_type) return false
    if (message_hash != other.message_hash) return false
    if (commit_hash != other.commit_hash) return false
    if (root_hash != other.root_hash) return false
    if (message != other.message) return false
    if (encapsulated_id != other.encapsulated_id) return false
    if (encapsulated_to != other.encapsulated_to) return false
    if (encapsulated_from != other.encapsulated_from) return false
    if (encapsulated_rxtime != other.encapsulated_rxtime) return false
    if (chain_count != other.chain_count) return false
    return true
  }

  // Combines the fields in declaration order with multiplier 37 and caches the result in the base
  // class's hashCode field.
  override fun hashCode(): Int {
    var result = hashCode
    // A cached 0 means "not computed yet", so a message whose combined hash really is 0 is
    // recomputed on every call. The result is still the same each time.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + sfpp_message_type.hashCode()
      result = result * 37 + message_hash.hashCode()
      result = result * 37 + commit_hash.hashCode()
      result = result * 37 + root_hash.hashCode()
      result = result * 37 + message.hashCode()
      result = result * 37 + encapsulated_id.hashCode()
      result = result * 37 + encapsulated_to.hashCode()
      result = result * 37 + encapsulated_from.hashCode()
      result = result * 37 + encapsulated_rxtime.hashCode()
      result = result * 37 + chain_count.hashCode()
      hashCode = result
    }
    return result
  }

  // Lists the ten declared fields in declaration order. unknownFields is left out, so two unequal
  // messages can print the same text.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """sfpp_message_type=$sfpp_message_type"""
    result += """message_hash=$message_hash"""
    result += """commit_hash=$commit_hash"""
    result += """root_hash=$root_hash"""
    result += """message=$message"""
    result += """encapsulated_id=$encapsulated_id"""
    result += """encapsulated_to=$encapsulated_to"""
    result += """encapsulated_from=$encapsulated_from"""
    result += """encapsulated_rxtime=$encapsulated_rxtime"""
    result += """chain_count=$chain_count"""
    return result.joinToString(prefix = "StoreForwardPlusPlus{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value. Passing only the fields to change returns a new
  // instance, and this one is left as it is.
  fun copy(
    sfpp_message_type: SFPP_message_type = this.sfpp_message_type,
    message_hash: ByteString = this.message_hash,
    commit_hash: ByteString = this.commit_hash,
    root_hash: ByteString = this.root_hash,
    message: ByteString = this.message,
    encapsulated_id: Int = this.encapsulated_id,
    encapsulated_to: Int = this.encapsulated_to,
    encapsulated_from: Int = this.encapsulated_from,
    encapsulated_rxtime: Int = this.encapsulated_rxtime,
    chain_count: Int = this.chain_count,
    unknownFields: ByteString = this.unknownFields,
  ): StoreForwardPlusPlus = StoreForwardPlusPlus(sfpp_message_type, message_hash, commit_hash, root_hash, message, encapsulated_id, encapsulated_to, encapsulated_from, encapsulated_rxtime, chain_count, unknownFields)

  // Maps each constant to the integer written on the wire. The integer, not the ordinal, is what
  // encode writes.
  enum class SFPP_message_type(
    override val value: Int,
  ) : WireEnum {
    // No constant has value 2, so fromValue(2) returns null, and decode treats a 2 on the wire as
    // an unknown field.
    CANON_ANNOUNCE(0),
    CHAIN_QUERY(1),
    LINK_REQUEST(3),
    LINK_PROVIDE(4),
    LINK_PROVIDE_FIRSTHALF(5),
    LINK_PROVIDE_SECONDHALF(6),
    ;

    companion object {
      /**
       * CANON_ANNOUNCE is given as the identity value, the one that proto3 encoding omits.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<SFPP_message_type> = object : EnumAdapter<SFPP_message_type>(
        SFPP_message_type::class,
        Syntax.PROTO_3,
        CANON_ANNOUNCE
      ) {
        // Delegates to fromValue. A null result makes the adapter throw
        // EnumConstantNotFoundException, which decode below catches.
        override fun fromValue(`value`: Int): SFPP_message_type? = SFPP_message_type.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): SFPP_message_type? = when (value) {
        0 -> CANON_ANNOUNCE
        1 -> CHAIN_QUERY
        3 -> LINK_REQUEST
        4 -> LINK_PROVIDE
        5 -> LINK_PROVIDE_FIRSTHALF
        6 -> LINK_PROVIDE_SECONDHALF
        else -> null
      }
    }
  }

  companion object {
    /**
     * The single adapter used by Message for this type. Its encodedSize, both encode overloads and
     * decode must agree on tags, adapters and the skip-default checks, or the size will not match
     * the bytes written.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<StoreForwardPlusPlus> = object : ProtoAdapter<StoreForwardPlusPlus>(
      FieldEncoding.LENGTH_DELIMITED, 
      StoreForwardPlusPlus::class, 
      "type.googleapis.com/galdevel.StoreForwardPlusPlus", 
      PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Starts from the raw length of unknownFields and adds each non-default field's size with
      // its tag. For example, a 32-byte message_hash adds 1 tag byte, 1 length byte and 32 data
      // bytes, which is 34.
      override fun encodedSize(`value`: StoreForwardPlusPlus): Int {
        var size = value.unknownFields.size
        // CANON_ANNOUNCE is skipped here and in both encode methods, so a message of that type
        // carries no tag 1 at all.
        if (value.sfpp_message_type != StoreForwardPlusPlus.SFPP_message_type.CANON_ANNOUNCE) size += StoreForwardPlusPlus.SFPP_message_type.ADAPTER.encodedSizeWithTag(1, value.sfpp_message_type)
        if (value.message_hash != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.message_hash)
        if (value.commit_hash != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.commit_hash)
        if (value.root_hash != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.root_hash)
        if (value.message != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(5, value.message)
        // UINT32 treats the Int as unsigned. A value of 300 costs 1 tag byte plus 2 varint bytes,
        // and a negative Int such as -1 costs 1 tag byte plus 5 varint bytes.
        if (value.encapsulated_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(6, value.encapsulated_id)
        if (value.encapsulated_to != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.encapsulated_to)
        if (value.encapsulated_from != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.encapsulated_from)
        if (value.encapsulated_rxtime != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(9, value.encapsulated_rxtime)
        if (value.chain_count != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(10, value.chain_count)
        return size
      }

      // Writes the known fields in ascending tag order, then the unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: StoreForwardPlusPlus) {
        if (value.sfpp_message_type != StoreForwardPlusPlus.SFPP_message_type.CANON_ANNOUNCE) StoreForwardPlusPlus.SFPP_message_type.ADAPTER.encodeWithTag(writer, 1, value.sfpp_message_type)
        if (value.message_hash != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.message_hash)
        if (value.commit_hash != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.commit_hash)
        if (value.root_hash != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.root_hash)
        if (value.message != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.message)
        if (value.encapsulated_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.encapsulated_id)
        if (value.encapsulated_to != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.encapsulated_to)
        if (value.encapsulated_from != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.encapsulated_from)
        if (value.encapsulated_rxtime != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.encapsulated_rxtime)
        if (value.chain_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.chain_count)
        // Unknown bytes are appended after all known fields. An unrecognised enum value kept by
        // decode therefore comes out after tag 10 when the message is encoded again.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so the steps run in the opposite order: unknown bytes first,
      // then tags 10 down to 1. The resulting bytes read the same as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: StoreForwardPlusPlus) {
        // Written first so that it ends up last in the output, matching the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.chain_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.chain_count)
        if (value.encapsulated_rxtime != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.encapsulated_rxtime)
        if (value.encapsulated_from != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.encapsulated_from)
        if (value.encapsulated_to != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.encapsulated_to)
        if (value.encapsulated_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.encapsulated_id)
        if (value.message != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.message)
        if (value.root_hash != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.root_hash)
        if (value.commit_hash != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.commit_hash)
        if (value.message_hash != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.message_hash)
        if (value.sfpp_message_type != StoreForwardPlusPlus.SFPP_message_type.CANON_ANNOUNCE) StoreForwardPlusPlus.SFPP_message_type.ADAPTER.encodeWithTag(writer, 1, value.sfpp_message_type)
      }

      // Starts every field at its default and overwrites it as tags arrive. A field absent from
      // the input therefore keeps the default, the same state as one encoded at its default.
      override fun decode(reader: ProtoReader): StoreForwardPlusPlus {
        // If tag 1 is missing, or holds an unrecognised value, the result type stays
        // CANON_ANNOUNCE.
        var sfpp_message_type: StoreForwardPlusPlus.SFPP_message_type = StoreForwardPlusPlus.SFPP_message_type.CANON_ANNOUNCE
        var message_hash: ByteString = ByteString.EMPTY
        var commit_hash: ByteString = ByteString.EMPTY
        var root_hash: ByteString = ByteString.EMPTY
        var message: ByteString = ByteString.EMPTY
        var encapsulated_id: Int = 0
        var encapsulated_to: Int = 0
        var encapsulated_from: Int = 0
        var encapsulated_rxtime: Int = 0
        var chain_count: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unrecognised enum value is caught rather than failing the whole decode.
            1 -> try {
              sfpp_message_type = StoreForwardPlusPlus.SFPP_message_type.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // The raw number is kept as a varint unknown field under tag 1, so re-encoding the
              // message preserves it.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated tag overwrites the earlier value, so the last occurrence wins for every
            // field.
            2 -> message_hash = ProtoAdapter.BYTES.decode(reader)
            3 -> commit_hash = ProtoAdapter.BYTES.decode(reader)
            4 -> root_hash = ProtoAdapter.BYTES.decode(reader)
            5 -> message = ProtoAdapter.BYTES.decode(reader)
            6 -> encapsulated_id = ProtoAdapter.UINT32.decode(reader)
            7 -> encapsulated_to = ProtoAdapter.UINT32.decode(reader)
            8 -> encapsulated_from = ProtoAdapter.UINT32.decode(reader)
            9 -> encapsulated_rxtime = ProtoAdapter.UINT32.decode(reader)
            10 -> chain_count = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments bind each local to its matching parameter, so the decoded values cannot
        // land in the wrong field.
        return StoreForwardPlusPlus(
          sfpp_message_type = sfpp_message_type,
          message_hash = message_hash,
          commit_hash = commit_hash,
          root_hash = root_hash,
          message = message,
          encapsulated_id = encapsulated_id,
          encapsulated_to = encapsulated_to,
          encapsulated_from = encapsulated_from,
          encapsulated_rxtime = encapsulated_rxtime,
          chain_count = chain_count,
          unknownFields = unknownFields
        )
      }

      // Keeps every known field and drops only the unknown bytes, since no field here is marked
      // for redaction.
      override fun redact(`value`: StoreForwardPlusPlus): StoreForwardPlusPlus = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed at 0 for Java serialization of this message class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
