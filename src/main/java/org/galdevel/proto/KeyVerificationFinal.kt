/*
 * Holds one message with a numeric nonce, a remote long name, a sender flag and a verification
 * string, and converts it to and from the protobuf wire format through the companion ADAPTER. Each
 * constructor field is marked OMIT_IDENTITY, so a field left at 0, "" or false is never written,
 * and decoding it gives back the default. The adapter's size, both encode paths and decode must
 * agree on the tag numbers 1 to 4. Tags it does not know are kept in unknownFields and written
 * back out, so a read followed by a write keeps them.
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
 * Immutable message; instances are changed only through copy. unknownFields holds the raw bytes of
 * tags the adapter did not recognise.
 */
class KeyVerificationFinal(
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
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val isSender: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "verificationCharacters",
    schemaIndex = 3,
  )
  val verification_characters: String = "",
  unknownFields: ByteString = ByteString.EMPTY) : Message<KeyVerificationFinal, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders do not exist for this class. The call always throws, and the method is hidden from
   * Kotlin callers, so copy is the way to derive a changed instance.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only if unknownFields also match. A message decoded with an extra
   * unknown tag is not equal to one built with the same four values.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KeyVerificationFinal) return false
    if (unknownFields != other.unknownFields) return false
    if (nonce != other.nonce) return false
    if (remote_longname != other.remote_longname) return false
    if (isSender != other.isSender) return false
    if (verification_characters != other.verification_characters) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning "not yet computed". If
   * the mixed value itself comes out as 0, it is recomputed on every call, which gives the same
   * answer but no caching.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + nonce.hashCode()
      result = result * 37 + remote_longname.hashCode()
      result = result * 37 + isSender.hashCode()
      result = result * 37 + verification_characters.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The two string fields go through sanitize before they are joined. unknownFields is left out of
   * the text entirely.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "nonce=$nonce"
    result += "remote_longname=${sanitize(remote_longname)}"
    result += "isSender=$isSender"
    result += "verification_characters=${sanitize(verification_characters)}"
    return result.joinToString(prefix = "KeyVerificationFinal{", separator = ", ", postfix = "}")
  }

  /**
   * Unknown fields are carried over by default, so a copied message re-encodes them.
   */
  fun copy(
    nonce: Long = this.nonce,
    remote_longname: String = this.remote_longname,
    isSender: Boolean = this.isSender,
    verification_characters: String = this.verification_characters,
    unknownFields: ByteString = this.unknownFields,
  ): KeyVerificationFinal =
      KeyVerificationFinal(nonce, remote_longname, isSender, verification_characters, unknownFields)

  companion object {
    // Shared by the Message base class for encoding and decoding. The type URL and the proto file
    // path identify the schema this adapter belongs to.
    @JvmField
    val ADAPTER: ProtoAdapter<KeyVerificationFinal> = object : ProtoAdapter<KeyVerificationFinal>(
      FieldEncoding.LENGTH_DELIMITED, 
      KeyVerificationFinal::class, 
      "type.googleapis.com/galdevel.KeyVerificationFinal", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Adds only the non-default fields to the size of the unknown bytes. With nonce=5,
      // remote_longname="ab", isSender=true and an empty verification string, that is 2 (key +
      // varint) + 4 (key + length + 2 bytes) + 2 = 8 bytes.
      override fun encodedSize(value: KeyVerificationFinal): Int {
        var size = value.unknownFields.size
        if (value.nonce != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.nonce)
        if (value.remote_longname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.remote_longname)
        if (value.isSender != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isSender)
        if (value.verification_characters != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(4, value.verification_characters)
        return size
      }

      // Writes fields in ascending tag order, followed by the saved unknown bytes. Each default
      // check must match encodedSize, or the size prefix will disagree with the bytes written.
      override fun encode(writer: ProtoWriter, value: KeyVerificationFinal) {
        if (value.nonce != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.nonce)
        if (value.remote_longname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remote_longname)
        if (value.isSender != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isSender)
        if (value.verification_characters != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.verification_characters)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so the steps run in the mirror order of
      // the forward encode. Both produce the same byte sequence.
      override fun encode(writer: ReverseProtoWriter, value: KeyVerificationFinal) {
        writer.writeBytes(value.unknownFields)
        if (value.verification_characters != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.verification_characters)
        if (value.isSender != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isSender)
        if (value.remote_longname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remote_longname)
        if (value.nonce != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.nonce)
      }

      // Every local starts at its proto3 default, so an absent tag leaves the default in place. If
      // a tag appears twice, the later assignment wins.
      override fun decode(reader: ProtoReader): KeyVerificationFinal {
        var nonce: Long = 0L
        var remote_longname: String = ""
        var isSender: Boolean = false
        var verification_characters: String = ""
        // The ByteString returned by forEachTag collects every field passed to readUnknownField.
        // It becomes the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> nonce = ProtoAdapter.UINT64.decode(reader)
            2 -> remote_longname = ProtoAdapter.STRING.decode(reader)
            3 -> isSender = ProtoAdapter.BOOL.decode(reader)
            4 -> verification_characters = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return KeyVerificationFinal(
          nonce = nonce,
          remote_longname = remote_longname,
          isSender = isSender,
          verification_characters = verification_characters,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is removed. The four declared fields, including both strings, are
      // returned unchanged.
      override fun redact(value: KeyVerificationFinal): KeyVerificationFinal = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
