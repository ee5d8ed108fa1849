/*
 * Holds a nonce, a remote long name and an unsigned 32-bit security number, and serialises them as
 * a proto3 message through the companion ADAPTER. Any field at its default (0 or "") is skipped on
 * encode and restored as that default on decode. Tags other than 1 to 3 are kept as raw bytes in
 * unknownFields, take part in equality and hashing, and are appended when the message is
 * re-encoded.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * security_number is declared UINT32 but held in a Kotlin Int, so wire values above Int.MAX_VALUE
 * show up as negative. In the same way, nonce holds a UINT64 in a Long.
 */
class KeyVerificationNumberInform(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val nonce: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "remoteLongname",
    schemaIndex = 1,
  )
  val remote_longname: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "securityNumber",
    schemaIndex = 2,
  )
  val security_number: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY) : Message<KeyVerificationNumberInform, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. The HIDDEN level keeps Kotlin code from calling it at all.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields before the declared fields, so extra unrecognised tags alone make two
   * messages unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KeyVerificationNumberInform) return false
    if (unknownFields != other.unknownFields) return false
    if (nonce != other.nonce) return false
    if (remote_longname != other.remote_longname) return false
    if (security_number != other.security_number) return false
    return true
  }

  /**
   * Caches the mixed value in the base-class field. A computed value of exactly 0 is not
   * distinguishable from "unset" and is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + nonce.hashCode()
      result = result * 37 + remote_longname.hashCode()
      result = result * 37 + security_number.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Only the string field is sanitised. The two numbers are printed as is, and unknownFields is
   * omitted.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "nonce=$nonce"
    result += "remote_longname=${sanitize(remote_longname)}"
    result += "security_number=$security_number"
    return result.joinToString(prefix = "KeyVerificationNumberInform{", separator = ", ", postfix = "}")
  }

  /**
   * Unspecified arguments keep the current values, unknownFields included.
   */
  fun copy(
    nonce: Long = this.nonce,
    remote_longname: String = this.remote_longname,
    security_number: Int = this.security_number,
    unknownFields: ByteString = this.unknownFields,
  ): KeyVerificationNumberInform = KeyVerificationNumberInform(nonce, remote_longname, security_number,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<KeyVerificationNumberInform> = object :
        ProtoAdapter<KeyVerificationNumberInform>(
      FieldEncoding.LENGTH_DELIMITED, 
      KeyVerificationNumberInform::class, 
      "type.googleapis.com/galdevel.KeyVerificationNumberInform", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // For example, with nonce=0, an empty name and security_number=7, only tag 3 counts: a
      // 1-byte key plus a 1-byte varint gives 2, plus the size of the unknown bytes.
      override fun encodedSize(value: KeyVerificationNumberInform): Int {
        var size = value.unknownFields.size
        if (value.nonce != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.nonce)
        if (value.remote_longname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.remote_longname)
        // A negative Int is non-zero, so it is still counted here. Its size is the one UINT32
        // reports for that value.
        if (value.security_number != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.security_number)
        return size
      }

      // Tags are written 1, 2, 3 and then the unknown bytes. The skip conditions mirror
      // encodedSize exactly.
      override fun encode(writer: ProtoWriter, value: KeyVerificationNumberInform) {
        if (value.nonce != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.nonce)
        if (value.remote_longname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remote_longname)
        if (value.security_number != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.security_number)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output back to front, so the unknown bytes go first and tag 1
      // goes last. This yields the same bytes as the forward path.
      override fun encode(writer: ReverseProtoWriter, value: KeyVerificationNumberInform) {
        writer.writeBytes(value.unknownFields)
        if (value.security_number != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.security_number)
        if (value.remote_longname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remote_longname)
        if (value.nonce != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.nonce)
      }

      // Defaults stand for any tag that is absent. A repeated tag overwrites the earlier value.
      override fun decode(reader: ProtoReader): KeyVerificationNumberInform {
        var nonce: Long = 0L
        var remote_longname: String = ""
        var security_number: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> nonce = ProtoAdapter.UINT64.decode(reader)
            2 -> remote_longname = ProtoAdapter.STRING.decode(reader)
            3 -> security_number = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return KeyVerificationNumberInform(
          nonce = nonce,
          remote_longname = remote_longname,
          security_number = security_number,
          unknownFields = unknownFields
        )
      }

      // Strips only the unknown bytes. nonce, remote_longname and security_number are kept.
      override fun redact(value: KeyVerificationNumberInform): KeyVerificationNumberInform = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
