/*
 * Holds one protobuf message with an unsigned node number (tag 1), a nested User (tag 2) and two
 * boolean flags (tags 3 and 4), plus unrecognized bytes kept from decoding. The companion ADAPTER
 * measures, writes and reads it. A field at its default value of 0, null or false is never
 * written, and decode restores those defaults for any tag it does not see. redact empties
 * unknownFields and passes the user through User's adapter, while equals, hashCode and copy all
 * include unknownFields.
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

class SharedContact(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "nodeNum",
    schemaIndex = 0,
  )
  val node_num: Int = 0,
  @WireField(
    tag = 2,
    adapter = "org.galdevel.proto.User#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val user: User? = null,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "shouldIgnore",
    schemaIndex = 2,
  )
  val should_ignore: Boolean = false,
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "manuallyVerified",
    schemaIndex = 3,
  )
  val manually_verified: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SharedContact, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are unavailable here; this throws AssertionError and is hidden from Kotlin callers,
   * who should use copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SharedContact) return false
    if (unknownFields != other.unknownFields) return false
    if (node_num != other.node_num) return false
    if (user != other.user) return false
    if (should_ignore != other.should_ignore) return false
    if (manually_verified != other.manually_verified) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is stored in the hashCode field from Message and reused on later calls; if the
    // mix happens to come out as 0 it is never cached and is rebuilt each time. Each field is
    // folded in with a multiplier of 37, in declaration order.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + node_num.hashCode()
      result = result * 37 + (user?.hashCode() ?: 0)
      result = result * 37 + should_ignore.hashCode()
      result = result * 37 + manually_verified.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // node_num and both flags are printed even at their defaults; user is listed only when
    // non-null.
    result += """node_num=$node_num"""
    if (user != null) result += """user=$user"""
    result += """should_ignore=$should_ignore"""
    result += """manually_verified=$manually_verified"""
    return result.joinToString(prefix = "SharedContact{", separator = ", ", postfix = "}")
  }

  /**
   * Unspecified arguments keep this instance's values, unknownFields included, so
   * copy(should_ignore = true) changes only that flag.
   */
  fun copy(
    node_num: Int = this.node_num,
    user: User? = this.user,
    should_ignore: Boolean = this.should_ignore,
    manually_verified: Boolean = this.manually_verified,
    unknownFields: ByteString = this.unknownFields,
  ): SharedContact = SharedContact(node_num, user, should_ignore, manually_verified, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SharedContact> = object : ProtoAdapter<SharedContact>(
      FieldEncoding.LENGTH_DELIMITED, 
      SharedContact::class, 
      "type.googleapis.com/galdevel.SharedContact", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/admin.proto"
    ) {
      // Mirrors encode's conditions exactly. As a worked case, node_num 300 costs 3 bytes (one tag
      // byte plus a two-byte varint). should_ignore true costs 2 bytes, and a false flag or a null
      // user costs nothing.
      override fun encodedSize(value: SharedContact): Int {
        var size = value.unknownFields.size
        if (value.node_num != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.node_num)
        if (value.user != null) size += User.ADAPTER.encodedSizeWithTag(2, value.user)
        if (value.should_ignore != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.should_ignore)
        if (value.manually_verified != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.manually_verified)
        return size
      }

      // Writes tags in ascending order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: SharedContact) {
        if (value.node_num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.node_num)
        if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user)
        if (value.should_ignore != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.should_ignore)
        if (value.manually_verified != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.manually_verified)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output back to front, so unknown bytes go first and tags run 4
      // down to 1. That produces the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: SharedContact) {
        writer.writeBytes(value.unknownFields)
        if (value.manually_verified != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.manually_verified)
        if (value.should_ignore != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.should_ignore)
        if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user)
        if (value.node_num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.node_num)
      }

      override fun decode(reader: ProtoReader): SharedContact {
        var node_num: Int = 0
        var user: User? = null
        var should_ignore: Boolean = false
        var manually_verified: Boolean = false
        // forEachTag drives the loop until the message ends and returns the bytes gathered by
        // readUnknownField. If a tag appears twice, the later value replaces the earlier one, a
        // second user included.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // The unsigned value lands in a signed Int: a wire value of 4294967295 reads back as
            // -1. The != 0 checks when encoding still treat it as present and write it back.
            1 -> node_num = ProtoAdapter.UINT32.decode(reader)
            2 -> user = User.ADAPTER.decode(reader)
            3 -> should_ignore = ProtoAdapter.BOOL.decode(reader)
            4 -> manually_verified = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SharedContact(
          node_num = node_num,
          user = user,
          should_ignore = should_ignore,
          manually_verified = manually_verified,
          unknownFields = unknownFields
        )
      }

      // Drops unknown bytes and redacts the nested user via its adapter; node_num and both flags
      // pass through unchanged.
      override fun redact(value: SharedContact): SharedContact = value.copy(
        user = value.user?.let(User.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
