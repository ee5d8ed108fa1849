/*
 * Holds a proto3 message of one byte string, two unsigned 32-bit numbers kept in Int and one flag,
 * plus the Wire ProtoAdapter that sizes, writes, reads and redacts it. Both encode paths and
 * encodedSize skip any field equal to its default, so an all-default message writes only its
 * unknown fields. Decoding starts from defaults and overwrites them per recognised tag, keeping
 * other tags in unknownFields for a lossless re-encode.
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
 * OMIT_IDENTITY means a default value is never written, so after decoding a missing field looks
 * the same as one set to its default. UINT32 values arrive in a signed Int, so anything above
 * 2147483647 reads as negative.
 */
class LockdownAuth (
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    tag = 1
  )
  val passphrase: ByteString = ByteString.EMPTY,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "bootsRemaining",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
    tag = 2
  )
  val boots_remaining: Int = 0,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "validUntilEpoch",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
    tag = 3
  )
  val valid_until_epoch: Int = 0,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "lockNow",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
    tag = 4
  )
  val lock_now: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LockdownAuth, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; build instances with the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part, so messages with equal declared fields but different extra tags are
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LockdownAuth) return false
    if (unknownFields != other.unknownFields) return false
    if (passphrase != other.passphrase) return false
    if (boots_remaining != other.boots_remaining) return false
    if (valid_until_epoch != other.valid_until_epoch) return false
    if (lock_now != other.lock_now) return false
    return true
  }

  /**
   * The result is cached in the base class field hashCode, where zero means not yet computed. A
   * message whose hash really is 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + passphrase.hashCode()
      result = result * 37 + boots_remaining.hashCode()
      result = result * 37 + valid_until_epoch.hashCode()
      result = result * 37 + lock_now.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * unknownFields are not printed, so two unequal messages can give the same text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "passphrase=${passphrase}"
    result += "boots_remaining=${boots_remaining}"
    result += "valid_until_epoch=${valid_until_epoch}"
    result += "lock_now=${lock_now}"
    return result.joinToString(prefix = "LockdownAuth{", separator = ", ", postfix = "}")
  }

  fun copy(
    passphrase: ByteString = this.passphrase,
    boots_remaining: Int = this.boots_remaining,
    valid_until_epoch: Int = this.valid_until_epoch,
    lock_now: Boolean = this.lock_now,
    unknownFields: ByteString = this.unknownFields
  ): LockdownAuth = LockdownAuth(passphrase, boots_remaining, valid_until_epoch, lock_now,
      unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<LockdownAuth> = object : ProtoAdapter<LockdownAuth>(
      FieldEncoding.LENGTH_DELIMITED, 
      LockdownAuth::class, 
      "type.googleapis.com/galdevel.LockdownAuth", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/admin.proto"
    ) {
      // This must match the bytes encode writes. For example, with only boots_remaining = 300 set,
      // the size is one key byte plus a two-byte varint, so 3, added to unknownFields.size.
      override fun encodedSize(`value`: LockdownAuth): Int {
        var size = value.unknownFields.size
        if (value.passphrase != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(1,
            value.passphrase)
        if (value.boots_remaining != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2,
            value.boots_remaining)
        if (value.valid_until_epoch != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3,
            value.valid_until_epoch)
        if (value.lock_now != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.lock_now)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LockdownAuth) {
        if (value.passphrase != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1,
            value.passphrase)
        if (value.boots_remaining != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.boots_remaining)
        if (value.valid_until_epoch != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
            value.valid_until_epoch)
        if (value.lock_now != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.lock_now)
        // Unknown fields go last, after the declared tags in ascending order.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so these steps run in the opposite order to the forward
      // encode. The bytes come out the same: tags 1 to 4, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, `value`: LockdownAuth) {
        writer.writeBytes(value.unknownFields)
        if (value.lock_now != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.lock_now)
        if (value.valid_until_epoch != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
            value.valid_until_epoch)
        if (value.boots_remaining != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.boots_remaining)
        if (value.passphrase != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1,
            value.passphrase)
      }

      override fun decode(reader: ProtoReader): LockdownAuth {
        var passphrase: ByteString = ByteString.EMPTY
        var boots_remaining: Int = 0
        var valid_until_epoch: Int = 0
        var lock_now: Boolean = false
        // A repeated known tag overwrites the earlier value, so the last one wins. Tags that are
        // absent keep the defaults set above.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> passphrase = ProtoAdapter.BYTES.decode(reader)
            2 -> boots_remaining = ProtoAdapter.UINT32.decode(reader)
            3 -> valid_until_epoch = ProtoAdapter.UINT32.decode(reader)
            4 -> lock_now = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LockdownAuth(
          passphrase = passphrase,
          boots_remaining = boots_remaining,
          valid_until_epoch = valid_until_epoch,
          lock_now = lock_now,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared. None of the four declared fields is marked as redacted, so
      // they are copied unchanged.
      override fun redact(`value`: LockdownAuth): LockdownAuth = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
