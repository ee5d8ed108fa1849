/*
 * An immutable protobuf message that carries a compression flag, optional contact, group and
 * status sub-messages, and at most one of three payload alternatives: a PLI, a GeoChat or raw
 * detail bytes. The companion ADAPTER is the only path to and from bytes. Encoding writes tags 1
 * to 7 and then any unknown fields. Decoding collects the tags into locals and passes them to the
 * constructor, whose init check rejects more than one payload. equals, the cached hashCode and
 * copy all include unknownFields, so unrecognised data read from the wire is kept and compared.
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
import com.squareup.wire.internal.countNonNull
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * A compressed message for ATAK EUD
 */
class TAKPacket(
  /**
   * Are any fields compressed in this payload?
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isCompressed",
    schemaIndex = 0,
  )
  val is_compressed: Boolean = false,
  /**
   * The contact struct for this node
   */
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.Contact#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val contact: Contact? = null,
  /**
   * The group struct for this node
   */
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.Group#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val group: Group? = null,
  /**
   * The status of this node
   */
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.Status#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val status: Status? = null,
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.PLI#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 4,
  )
  val pli: PLI? = null,
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.GeoChat#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 5,
  )
  val chat: GeoChat? = null,
  /**
   * Detail protobuf passed as bytes buffer
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    oneofName = "payload_variant",
    schemaIndex = 6,
  )
  val detail: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TAKPacket, Nothing>(ADAPTER, unknownFields) {
  /**
   * Enforces the payload_variant oneof: a packet with both pli and chat set fails here with
   * IllegalArgumentException, including one built by decode from input that carries both tags 5
   * and 6.
   */
  init {
    require(countNonNull(pli, chat, detail) <= 1) {
      "At most one of pli, chat, detail may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and is hidden from Kotlin callers; use copy to derive a modified packet
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Field-by-field value equality that also compares unknownFields, so two packets differing only
   * in unrecognised tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TAKPacket) return false
    if (unknownFields != other.unknownFields) return false
    if (is_compressed != other.is_compressed) return false
    if (contact != other.contact) return false
    if (group != other.group) return false
    if (status != other.status) return false
    if (pli != other.pli) return false
    if (chat != other.chat) return false
    if (detail != other.detail) return false
    return true
  }

  /**
   * Memoises the result in the inherited hashCode field, using 0 to mean not yet computed; a
   * packet whose real hash is 0 is recomputed on every call, which is correct but not cached.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Uses the 31/37-style fold with Boolean.hashCode, so is_compressed contributes 1231 for
      // true and 1237 for false.
      result = result * 37 + is_compressed.hashCode()
      result = result * 37 + (contact?.hashCode() ?: 0)
      result = result * 37 + (group?.hashCode() ?: 0)
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (pli?.hashCode() ?: 0)
      result = result * 37 + (chat?.hashCode() ?: 0)
      result = result * 37 + (detail?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * is_compressed is always printed, even when false; every other field appears only when
   * non-null, and unknownFields are never shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "is_compressed=$is_compressed"
    if (contact != null) result += "contact=$contact"
    if (group != null) result += "group=$group"
    if (status != null) result += "status=$status"
    if (pli != null) result += "pli=$pli"
    if (chat != null) result += "chat=$chat"
    if (detail != null) result += "detail=$detail"
    return result.joinToString(prefix = "TAKPacket{", separator = ", ", postfix = "}")
  }

  /**
   * Goes through the constructor, so setting a second payload (for example chat on a packet that
   * already has pli) throws unless the other is passed as null.
   */
  fun copy(
    is_compressed: Boolean = this.is_compressed,
    contact: Contact? = this.contact,
    group: Group? = this.group,
    status: Status? = this.status,
    pli: PLI? = this.pli,
    chat: GeoChat? = this.chat,
    detail: ByteString? = this.detail,
    unknownFields: ByteString = this.unknownFields,
  ): TAKPacket = TAKPacket(is_compressed, contact, group, status, pli, chat, detail, unknownFields)

  companion object {
    // Encodes as a length-delimited proto3 message; the type URL and proto path identify it to
    // Wire's registry and Any packing.
    @JvmField
    val ADAPTER: ProtoAdapter<TAKPacket> = object : ProtoAdapter<TAKPacket>(
      FieldEncoding.LENGTH_DELIMITED, 
      TAKPacket::class, 
      "type.googleapis.com/galdevel.TAKPacket", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      // Must agree byte for byte with both encode overloads, because callers size buffers from it.
      override fun encodedSize(value: TAKPacket): Int {
        var size = value.unknownFields.size
        // Proto3 identity omission: false is the default, so it adds nothing, and a non-null but
        // empty sub-message still counts.
        if (value.is_compressed != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_compressed)
        if (value.contact != null) size += Contact.ADAPTER.encodedSizeWithTag(2, value.contact)
        if (value.group != null) size += Group.ADAPTER.encodedSizeWithTag(3, value.group)
        if (value.status != null) size += Status.ADAPTER.encodedSizeWithTag(4, value.status)
        // The oneof fields have no null guard because Wire's encodedSizeWithTag and encodeWithTag
        // treat a null value as absent, so at most one of these three lines contributes.
        size += PLI.ADAPTER.encodedSizeWithTag(5, value.pli)
        size += GeoChat.ADAPTER.encodedSizeWithTag(6, value.chat)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(7, value.detail)
        return size
      }

      // Writes tags in ascending order and appends unknown fields last, so re-encoding a decoded
      // packet keeps the bytes it did not recognise.
      override fun encode(writer: ProtoWriter, value: TAKPacket) {
        if (value.is_compressed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_compressed)
        if (value.contact != null) Contact.ADAPTER.encodeWithTag(writer, 2, value.contact)
        if (value.group != null) Group.ADAPTER.encodeWithTag(writer, 3, value.group)
        if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 4, value.status)
        PLI.ADAPTER.encodeWithTag(writer, 5, value.pli)
        GeoChat.ADAPTER.encodeWithTag(writer, 6, value.chat)
        ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.detail)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so the steps run in the opposite order to the forward encode;
      // the final bytes still come out as tags 1 to 7 followed by unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: TAKPacket) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.detail)
        GeoChat.ADAPTER.encodeWithTag(writer, 6, value.chat)
        PLI.ADAPTER.encodeWithTag(writer, 5, value.pli)
        if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 4, value.status)
        if (value.group != null) Group.ADAPTER.encodeWithTag(writer, 3, value.group)
        if (value.contact != null) Contact.ADAPTER.encodeWithTag(writer, 2, value.contact)
        if (value.is_compressed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_compressed)
      }

      override fun decode(reader: ProtoReader): TAKPacket {
        var is_compressed: Boolean = false
        var contact: Contact? = null
        var group: Group? = null
        var status: Status? = null
        var pli: PLI? = null
        var chat: GeoChat? = null
        var detail: ByteString? = null
        // If a tag repeats, the last value read wins, and unrecognised tags are buffered into the
        // returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> is_compressed = ProtoAdapter.BOOL.decode(reader)
            2 -> contact = Contact.ADAPTER.decode(reader)
            3 -> group = Group.ADAPTER.decode(reader)
            4 -> status = Status.ADAPTER.decode(reader)
            5 -> pli = PLI.ADAPTER.decode(reader)
            6 -> chat = GeoChat.ADAPTER.decode(reader)
            7 -> detail = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Absent fields keep the defaults above (false or null), so an empty input decodes to a
        // packet equal to TAKPacket().
        return TAKPacket(
          is_compressed = is_compressed,
          contact = contact,
          group = group,
          status = status,
          pli = pli,
          chat = chat,
          detail = detail,
          unknownFields = unknownFields
        )
      }

      // Redacts nested messages through their own adapters and drops unknown fields; is_compressed
      // and the detail bytes pass through unchanged.
      override fun redact(value: TAKPacket): TAKPacket = value.copy(
        contact = value.contact?.let(Contact.ADAPTER::redact),
        group = value.group?.let(Group.ADAPTER::redact),
        status = value.status?.let(Status.ADAPTER::redact),
        pli = value.pli?.let(PLI.ADAPTER::redact),
        chat = value.chat?.let(GeoChat.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Pins the serialized form's version identifier for Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}
