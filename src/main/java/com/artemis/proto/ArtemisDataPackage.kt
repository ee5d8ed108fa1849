/*
 * Defines an immutable proto3 message with ten scalar fields, together with the ProtoAdapter that
 * turns it into protobuf bytes and back. Instances come from the constructor or from copy.
 * ADAPTER's encode and decode move them to and from the wire. Tags that decode does not recognise
 * are kept in unknownFields and written out again, so they survive a round trip. A field that
 * holds its default (empty string, zero or false) is left off the wire, and decode restores the
 * default when the tag is absent, so a default value and a missing field look the same.
 * encodedSize, both encode methods and decode must all agree on the tag numbers and on these skip
 * rules.
 */
package com.artemis.proto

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
 * Every property is a val copied from the constructor, so an instance never changes after it is
 * built; unknownFields holds the raw bytes of tags this class does not model and starts empty.
 */
public class ArtemisDataPackage(
  package_id: String = "",
  build_id: String = "",
  name: String = "",
  sha256: String = "",
  size_bytes: Long = 0L,
  url: String = "",
  created_at: Long = 0L,
  author: String = "",
  revoked: Boolean = false,
  mission_id: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ArtemisDataPackage, Nothing>(ADAPTER, unknownFields) {
  /**
   * OMIT_IDENTITY marks the field as skipped when it equals its identity value, matching the
   * checks in the adapter; tag and schemaIndex must stay in step with the numbers used in encode
   * and decode.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "packageId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val package_id: String = package_id

  /**
   * jsonName supplies the camelCase key for JSON, while fields without one, such as name and url,
   * keep their property name.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "buildId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val build_id: String = build_id

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val name: String = name

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val sha256: String = sha256

  /**
   * UINT64 travels in a signed Long, so a wire value of 2^63 reads back as -9223372036854775808;
   * encoding writes the same bits, so the value still round-trips.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    jsonName = "sizeBytes",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val size_bytes: Long = size_bytes

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val url: String = url

  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    jsonName = "createdAt",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val created_at: Long = created_at

  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val author: String = author

  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  public val revoked: Boolean = revoked

  /**
   * UINT32 travels in a signed Int, so a wire value of 4294967295 arrives as -1; because the skip
   * check is only != 0, that -1 is still encoded.
   */
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "missionId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  public val mission_id: Int = mission_id

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers; to change a field, use copy
   * instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields takes part in the comparison, so two messages with identical known fields but
   * different retained unknown bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ArtemisDataPackage) return false
    if (unknownFields != other.unknownFields) return false
    if (package_id != other.package_id) return false
    if (build_id != other.build_id) return false
    if (name != other.name) return false
    if (sha256 != other.sha256) return false
    if (size_bytes != other.size_bytes) return false
    if (url != other.url) return false
    if (created_at != other.created_at) return false
    if (author != other.author) return false
    if (revoked != other.revoked) return false
    if (mission_id != other.mission_id) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a message
   * whose hash really works out to 0 is therefore recomputed on every call. The cache stays valid
   * because every field is a val.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step computes previous*37 + next and lets Int overflow wrap, so the field order here
      // fixes the result.
      result = result * 37 + package_id.hashCode()
      result = result * 37 + build_id.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + sha256.hashCode()
      result = result * 37 + size_bytes.hashCode()
      result = result * 37 + url.hashCode()
      result = result * 37 + created_at.hashCode()
      result = result * 37 + author.hashCode()
      result = result * 37 + revoked.hashCode()
      result = result * 37 + mission_id.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Strings pass through sanitize, while numbers and booleans are printed as they are;
   * unknownFields is left out, giving ArtemisDataPackage{package_id=..., ..., mission_id=0}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """package_id=${sanitize(package_id)}"""
    result += """build_id=${sanitize(build_id)}"""
    result += """name=${sanitize(name)}"""
    result += """sha256=${sanitize(sha256)}"""
    result += """size_bytes=$size_bytes"""
    result += """url=${sanitize(url)}"""
    result += """created_at=$created_at"""
    result += """author=${sanitize(author)}"""
    result += """revoked=$revoked"""
    result += """mission_id=$mission_id"""
    return result.joinToString(prefix = "ArtemisDataPackage{", separator = ", ", postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, so copy(revoked = true) changes one field and
   * keeps everything else, unknownFields included.
   */
  public fun copy(
    package_id: String = this.package_id,
    build_id: String = this.build_id,
    name: String = this.name,
    sha256: String = this.sha256,
    size_bytes: Long = this.size_bytes,
    url: String = this.url,
    created_at: Long = this.created_at,
    author: String = this.author,
    revoked: Boolean = this.revoked,
    mission_id: Int = this.mission_id,
    unknownFields: ByteString = this.unknownFields,
  ): ArtemisDataPackage = ArtemisDataPackage(package_id, build_id, name, sha256, size_bytes, url,
      created_at, author, revoked, mission_id, unknownFields)

  public companion object {
    // Length-delimited encoding applies when this message is nested in another; the type URL and
    // the proto3 syntax identify the schema to Wire's reflection and Any handling.
    @JvmField
    public val ADAPTER: ProtoAdapter<ArtemisDataPackage> = object :
        ProtoAdapter<ArtemisDataPackage>(
      FieldEncoding.LENGTH_DELIMITED, 
      ArtemisDataPackage::class, 
      "type.googleapis.com/artemis.ArtemisDataPackage", 
      Syntax.PROTO_3, 
      null, 
      "artemis/package.proto"
    ) {
      // Must return exactly the number of bytes encode writes: the unknownFields length plus the
      // tag-and-value size of each non-default field. With only package_id "ab" set, the result is
      // 1 key byte + 1 length byte + 2 bytes = 4.
      public override fun encodedSize(`value`: ArtemisDataPackage): Int {
        var size = value.unknownFields.size
        if (value.package_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.package_id)
        if (value.build_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.build_id)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
        if (value.sha256 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.sha256)
        if (value.size_bytes != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.size_bytes)
        if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.url)
        if (value.created_at != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(7, value.created_at)
        if (value.author != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.author)
        if (value.revoked != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.revoked)
        if (value.mission_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(10, value.mission_id)
        return size
      }

      // Writes the fields in ascending tag order and appends the retained unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: ArtemisDataPackage) {
        if (value.package_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.package_id)
        if (value.build_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.build_id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.sha256 != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sha256)
        if (value.size_bytes != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.size_bytes)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.url)
        if (value.created_at != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.created_at)
        if (value.author != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.author)
        if (value.revoked != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.revoked)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.mission_id)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the back, so calls are made in mirrored order
      // (unknownFields first, then tag 10 down to tag 1) to produce the same layout as the forward
      // encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: ArtemisDataPackage) {
        writer.writeBytes(value.unknownFields)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.mission_id)
        if (value.revoked != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.revoked)
        if (value.author != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.author)
        if (value.created_at != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.created_at)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.url)
        if (value.size_bytes != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.size_bytes)
        if (value.sha256 != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sha256)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.build_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.build_id)
        if (value.package_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.package_id)
      }

      // Each local starts at its default, so any tag missing from the input leaves that default in
      // the result.
      public override fun decode(reader: ProtoReader): ArtemisDataPackage {
        var package_id: String = ""
        var build_id: String = ""
        var name: String = ""
        var sha256: String = ""
        var size_bytes: Long = 0L
        var url: String = ""
        var created_at: Long = 0L
        var author: String = ""
        var revoked: Boolean = false
        var mission_id: Int = 0
        // forEachTag visits every field in stream order; when a known tag repeats, the later value
        // overwrites the earlier one. Tags not listed go to readUnknownField, and forEachTag
        // returns those bytes as the new unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> package_id = ProtoAdapter.STRING.decode(reader)
            2 -> build_id = ProtoAdapter.STRING.decode(reader)
            3 -> name = ProtoAdapter.STRING.decode(reader)
            4 -> sha256 = ProtoAdapter.STRING.decode(reader)
            5 -> size_bytes = ProtoAdapter.UINT64.decode(reader)
            6 -> url = ProtoAdapter.STRING.decode(reader)
            7 -> created_at = ProtoAdapter.UINT64.decode(reader)
            8 -> author = ProtoAdapter.STRING.decode(reader)
            9 -> revoked = ProtoAdapter.BOOL.decode(reader)
            10 -> mission_id = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ArtemisDataPackage(
          package_id = package_id,
          build_id = build_id,
          name = name,
          sha256 = sha256,
          size_bytes = size_bytes,
          url = url,
          created_at = created_at,
          author = author,
          revoked = revoked,
          mission_id = mission_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; no field here is marked for redaction, so every known
      // value, including author and url, is kept.
      public override fun redact(`value`: ArtemisDataPackage): ArtemisDataPackage =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    // Fixed at zero so the Java-serialization identity of the class stays constant.
    private const val serialVersionUID: Long = 0L
  }
}
