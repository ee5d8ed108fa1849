/*
 * Defines an immutable protocol-buffer message describing a user in compact form, together with
 * the adapter that turns it into and out of proto3 wire bytes. Values flow from the constructor or
 * copy into ADAPTER, whose encodedSize and two encode methods all skip the same default values,
 * while decode rebuilds an instance from any tag order. Fields the reader does not recognise are
 * collected as raw bytes in unknownFields, which equals, hashCode, copy and encoding all carry
 * along. Only redact drops them.
 */
package org.galdevel.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Every field defaults to its proto3 zero value, and any field left at that value is never written
 * to the wire. is_unmessagable is nullable, so null (absent) is kept apart from an explicit false.
 */
class UserLite(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @Deprecated(message = "macaddr is deprecated")
  public val macaddr: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "longName",
    schemaIndex = 1,
  )
  public val long_name: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "shortName",
    schemaIndex = 2,
  )
  public val short_name: String = "",
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.HardwareModel#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hwModel",
    schemaIndex = 3,
  )
  public val hw_model: HardwareModel = HardwareModel.UNSET,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isLicensed",
    schemaIndex = 4,
  )
  public val is_licensed: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.Config${'$'}DeviceConfig${'$'}Role#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val role: Config.DeviceConfig.Role = Config.DeviceConfig.Role.CLIENT,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "publicKey",
    schemaIndex = 6,
  )
  public val public_key: ByteString = ByteString.EMPTY,
  /**
   * Optional field; omitted from toString() when null.
   */
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isUnmessagable",
    schemaIndex = 7,
  )
  public val is_unmessagable: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserLite, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws, so callers must build instances through the constructor or copy instead.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages differ if their unknown bytes differ, even when every named field matches.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserLite) return false
    if (unknownFields != other.unknownFields) return false
    if (macaddr != other.macaddr) return false
    if (long_name != other.long_name) return false
    if (short_name != other.short_name) return false
    if (hw_model != other.hw_model) return false
    if (is_licensed != other.is_licensed) return false
    if (role != other.role) return false
    if (public_key != other.public_key) return false
    if (is_unmessagable != other.is_unmessagable) return false
    return true
  }

  // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. If the
  // combined hash really comes out as 0, it is recomputed on each call. A null is_unmessagable
  // contributes 0 to the mix.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + macaddr.hashCode()
      result = result * 37 + long_name.hashCode()
      result = result * 37 + short_name.hashCode()
      result = result * 37 + hw_model.hashCode()
      result = result * 37 + is_licensed.hashCode()
      result = result * 37 + role.hashCode()
      result = result * 37 + public_key.hashCode()
      result = result * 37 + (is_unmessagable?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Byte-string fields print through ByteString.toString, and the two names pass through sanitize
  // before being joined inside "UserLite{...}". Unknown fields are never printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """macaddr=$macaddr"""
    result += """long_name=${sanitize(long_name)}"""
    result += """short_name=${sanitize(short_name)}"""
    result += """hw_model=$hw_model"""
    result += """is_licensed=$is_licensed"""
    result += """role=$role"""
    result += """public_key=$public_key"""
    if (is_unmessagable != null) result += """is_unmessagable=$is_unmessagable"""
    return result.joinToString(prefix = "UserLite{", separator = ", ", postfix = "}")
  }

  // By default the copy keeps this instance's unknownFields, so unrecognised data survives unless
  // it is replaced explicitly.
  public fun copy(
    macaddr: ByteString = this.macaddr,
    long_name: String = this.long_name,
    short_name: String = this.short_name,
    hw_model: HardwareModel = this.hw_model,
    is_licensed: Boolean = this.is_licensed,
    role: Config.DeviceConfig.Role = this.role,
    public_key: ByteString = this.public_key,
    is_unmessagable: Boolean? = this.is_unmessagable,
    unknownFields: ByteString = this.unknownFields,
  ): UserLite = UserLite(macaddr, long_name, short_name, hw_model, is_licensed, role, public_key,
      is_unmessagable, unknownFields)

  public companion object {
    // LENGTH_DELIMITED encoding lets this message be nested as a field of other messages. The type
    // URL identifies it when it is packed inside an Any.
    @JvmField
    public val ADAPTER: ProtoAdapter<UserLite> = object :
        ProtoAdapter<UserLite>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserLite::class, 
      "type.googleapis.com/galdevel.UserLite", 
      PROTO_3, 
      null, 
      "galdevel/deviceonly.proto"
    ) {
      // Must predict exactly the bytes that both encode methods write, so each skip condition here
      // mirrors theirs. The unknown bytes are counted as-is.
      override fun encodedSize(`value`: UserLite): Int {
        var size = value.unknownFields.size
        if (value.macaddr != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.macaddr)
        if (value.long_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.long_name)
        if (value.short_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.short_name)
        if (value.hw_model != HardwareModel.UNSET) size += HardwareModel.ADAPTER.encodedSizeWithTag(4,
            value.hw_model)
        if (value.is_licensed != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_licensed)
        if (value.role != Config.DeviceConfig.Role.CLIENT) size += Config.DeviceConfig.Role.ADAPTER.encodedSizeWithTag(6, value.role)
        if (value.public_key != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(7,
            value.public_key)
        // Counted without a check because encodedSizeWithTag yields 0 for null. An explicit false
        // still costs 2 bytes: one key byte (9 shifted left by 3, giving 72) plus one value byte.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_unmessagable)
        return size
      }

      // Writes fields in ascending tag order and appends the unknown bytes last. Tag 9 is written
      // whenever it is non-null, including false, because its presence matters.
      override fun encode(writer: ProtoWriter, `value`: UserLite) {
        if (value.macaddr != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.macaddr)
        if (value.long_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.long_name)
        if (value.short_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.short_name)
        if (value.hw_model != HardwareModel.UNSET) HardwareModel.ADAPTER.encodeWithTag(writer, 4,
            value.hw_model)
        if (value.is_licensed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_licensed)
        if (value.role != Config.DeviceConfig.Role.CLIENT) Config.DeviceConfig.Role.ADAPTER.encodeWithTag(writer,
            6, value.role)
        if (value.public_key != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 7,
            value.public_key)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_unmessagable)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from back to front, so the steps run in reverse tag
      // order. The finished bytes match the forward encode, with unknownFields still at the end.
      override fun encode(writer: ReverseProtoWriter, `value`: UserLite) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_unmessagable)
        if (value.public_key != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 7,
            value.public_key)
        if (value.role != Config.DeviceConfig.Role.CLIENT) Config.DeviceConfig.Role.ADAPTER.encodeWithTag(writer,
            6, value.role)
        if (value.is_licensed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_licensed)
        if (value.hw_model != HardwareModel.UNSET) HardwareModel.ADAPTER.encodeWithTag(writer, 4,
            value.hw_model)
        if (value.short_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.short_name)
        if (value.long_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.long_name)
        if (value.macaddr != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.macaddr)
      }

      // Each local starts at the same default the constructor uses, so a tag missing from the
      // input leaves that default in place. If a tag appears more than once, the last value read
      // wins.
      override fun decode(reader: ProtoReader): UserLite {
        var macaddr: ByteString = ByteString.EMPTY
        var long_name: String = ""
        var short_name: String = ""
        var hw_model: HardwareModel = HardwareModel.UNSET
        var is_licensed: Boolean = false
        var role: Config.DeviceConfig.Role = Config.DeviceConfig.Role.CLIENT
        var public_key: ByteString = ByteString.EMPTY
        var is_unmessagable: Boolean? = null
        // forEachTag calls the block once per tag and returns the bytes gathered through
        // readUnknownField and addUnknownField as the unknownFields value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> macaddr = ProtoAdapter.BYTES.decode(reader)
            2 -> long_name = ProtoAdapter.STRING.decode(reader)
            3 -> short_name = ProtoAdapter.STRING.decode(reader)
            // A number with no matching HardwareModel constant leaves hw_model at UNSET. The raw
            // number is stored as an unknown varint field, so re-encoding still emits it under tag
            // 4.
            4 -> try {
              hw_model = HardwareModel.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> is_licensed = ProtoAdapter.BOOL.decode(reader)
            // Same handling as tag 4: an unrecognised role number keeps CLIENT here and is
            // preserved as unknown tag 6.
            6 -> try {
              role = Config.DeviceConfig.Role.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            7 -> public_key = ProtoAdapter.BYTES.decode(reader)
            // Any decoded value, even false, replaces null, which records that the field was
            // present.
            9 -> is_unmessagable = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserLite(
          macaddr = macaddr,
          long_name = long_name,
          short_name = short_name,
          hw_model = hw_model,
          is_licensed = is_licensed,
          role = role,
          public_key = public_key,
          is_unmessagable = is_unmessagable,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared. Every named field, including both byte-string fields,
      // is kept unchanged.
      override fun redact(`value`: UserLite): UserLite = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for Java serialization of this class.
    private const val serialVersionUID: Long = 0L
  }
}
