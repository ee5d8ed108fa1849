/*
 * Holds one user record of a mesh protocol as an immutable Wire message and converts it to and
 * from proto3 bytes. The constructor values feed equals, hashCode, toString and copy. The
 * companion ADAPTER sizes, writes, reads and redacts them, and the Message base class receives
 * that adapter together with any bytes the decoder did not recognize. On write, fields that still
 * hold their default are left out, except the nullable tag 9, which is written whenever it is
 * non-null; on read, absent fields fall back to those same defaults. Unknown bytes are written
 * back after the known fields, so data from a peer round-trips without loss.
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
import okio.ByteString

/**
 * Each property maps to a protobuf tag. OMIT_IDENTITY means a value equal to its default is not
 * written, so an empty id and a missing id decode the same. is_unmessagable has no such label and
 * is nullable, so null (absent), false and true are three distinct states.
 */
class User(
  /**
   * A globally unique ID string for this user.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val id: String = "",
  /** A full name for this user */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "longName",
  )
  val long_name: String = "",
  /** A VERY short name, ideally two characters. */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "shortName",
  )
  val short_name: String = "",
  @Deprecated(message = "macaddr is deprecated")
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val macaddr: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.HardwareModel#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hwModel",
  )
  val hw_model: HardwareModel = HardwareModel.UNSET,
  /** If this user is a licensed operator, set this flag. */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isLicensed",
  )
  val is_licensed: Boolean = false,
  /** Indicates that the user's role in the mesh */
  @field:WireField(
    tag = 7,
    adapter = "org.galdevel.proto.Config${'$'}DeviceConfig${'$'}Role#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val role: Config.DeviceConfig.Role = Config.DeviceConfig.Role.CLIENT,
  /**
   * The public key of the User (for encryption)
   */
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "publicKey",
  )
  val public_key: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isUnmessagable",
  )
  val is_unmessagable: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<User, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws; build new values through the primary constructor or copy instead.
  override fun newBuilder(): Nothing =
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares unknownFields as well as every known field, so two users that differ only in bytes
  // this adapter could not interpret are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is User) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (long_name != other.long_name) return false
    if (short_name != other.short_name) return false
    if (macaddr != other.macaddr) return false
    if (hw_model != other.hw_model) return false
    if (is_licensed != other.is_licensed) return false
    if (role != other.role) return false
    if (public_key != other.public_key) return false
    if (is_unmessagable != other.is_unmessagable) return false
    return true
  }

  // Caches the result in the inherited hashCode field, using 0 to mean not yet computed; a user
  // whose hash really comes out 0 is simply recomputed on each call.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result =
      unknownFields.hashCode()
      // Each step multiplies the running value by 37 before adding the next field, so the same
      // values in different field positions give a different hash; Int overflow just wraps around.
      result = result * 37 + id.hashCode()
      result = result * 37 + long_name.hashCode()
      result = result * 37 + short_name.hashCode()
      result = result * 37 + macaddr.hashCode()
      result = result * 37 + hw_model.hashCode()
      result = result * 37 + is_licensed.hashCode()
      result = result * 37 + role.hashCode()
      result = result * 37 + public_key.hashCode()
      // Null contributes 0 here, the same as a field whose hash is 0.
      result = result * 37 + (is_unmessagable?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // String fields pass through sanitize before printing, and is_unmessagable is listed only when
  // it is set.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """long_name=${sanitize(long_name)}"""
    result += """short_name=${sanitize(short_name)}"""
    result += """macaddr=$macaddr"""
    result += """hw_model=$hw_model"""
    result += """is_licensed=$is_licensed"""
    result += """role=$role"""
    result += """public_key=$public_key"""
    if (is_unmessagable != null) result += """is_unmessagable=$is_unmessagable"""
    return result.joinToString(prefix = "User{", separator = ", ", postfix = "}")
  }

  // Any parameter left out keeps this instance's value, including unknownFields, so a copy of a
  // decoded user still carries its unrecognized bytes.
  fun copy(
    id: String = this.id,
    long_name: String = this.long_name,
    short_name: String = this.short_name,
    macaddr: ByteString = this.macaddr,
    hw_model: HardwareModel = this.hw_model,
    is_licensed: Boolean = this.is_licensed,
    role: Config.DeviceConfig.Role = this.role,
    public_key: ByteString = this.public_key,
    is_unmessagable: Boolean? = this.is_unmessagable,
    unknownFields: ByteString = this.unknownFields,
  ): User = User(id, long_name, short_name, macaddr, hw_model, is_licensed, role, public_key,
      is_unmessagable, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<User> = object : ProtoAdapter<User>(
      FieldEncoding.LENGTH_DELIMITED, 
      User::class, 
      "type.googleapis.com/galdevel.User", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Must agree exactly with encode, since an enclosing message uses this count as the length
      // prefix for the user. For example, id "ab" adds 4 bytes (one tag byte, one length byte, two
      // characters), is_licensed true adds 2, and defaulted fields add nothing.
      override fun encodedSize(value: User): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.long_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.long_name)
        if (value.short_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.short_name)
        if (value.macaddr != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.macaddr)
        if (value.hw_model != HardwareModel.UNSET) size += HardwareModel.ADAPTER.encodedSizeWithTag(5, value.hw_model)
        if (value.is_licensed != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_licensed)
        if (value.role != Config.DeviceConfig.Role.CLIENT) size += Config.DeviceConfig.Role.ADAPTER.encodedSizeWithTag(7, value.role)
        if (value.public_key != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(8, value.public_key)
        // For null, encodedSizeWithTag returns 0; false still counts, because encode writes it.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_unmessagable)
        return size
      }

      // Writes known fields in ascending tag order, then the preserved unknown bytes at the end.
      override fun encode(writer: ProtoWriter, value: User) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.long_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.long_name)
        if (value.short_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.short_name)
        if (value.macaddr != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.macaddr)
        if (value.hw_model != HardwareModel.UNSET) HardwareModel.ADAPTER.encodeWithTag(writer, 5, value.hw_model)
        if (value.is_licensed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_licensed)
        if (value.role != Config.DeviceConfig.Role.CLIENT) Config.DeviceConfig.Role.ADAPTER.encodeWithTag(writer, 7, value.role)
        if (value.public_key != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.public_key)
        // No default check here: null writes nothing, but an explicit false is written so a reader
        // can tell it apart from absent.
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_unmessagable)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from back to front, so the steps run in exactly the
      // reverse order of the forward encode. The finished bytes come out the same: tags 1 to 9,
      // then the unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: User) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_unmessagable)
        if (value.public_key != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.public_key)
        if (value.role != Config.DeviceConfig.Role.CLIENT) Config.DeviceConfig.Role.ADAPTER.encodeWithTag(writer, 7, value.role)
        if (value.is_licensed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_licensed)
        if (value.hw_model != HardwareModel.UNSET) HardwareModel.ADAPTER.encodeWithTag(writer, 5, value.hw_model)
        if (value.macaddr != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.macaddr)
        if (value.short_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.short_name)
        if (value.long_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.long_name)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // Every local starts at the default the constructor uses, so a tag missing from the input
      // leaves that default. If a tag repeats, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): User {
        var id: String = ""
        var long_name: String = ""
        var short_name: String = ""
        var macaddr: ByteString = ByteString.EMPTY
        var hw_model: HardwareModel = HardwareModel.UNSET
        var is_licensed: Boolean = false
        var role: Config.DeviceConfig.Role = Config.DeviceConfig.Role.CLIENT
        var public_key: ByteString = ByteString.EMPTY
        var is_unmessagable: Boolean? = null
        // forEachTag returns the bytes collected by readUnknownField and addUnknownField, and
        // these become the new user's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> long_name = ProtoAdapter.STRING.decode(reader)
            3 -> short_name = ProtoAdapter.STRING.decode(reader)
            4 -> macaddr = ProtoAdapter.BYTES.decode(reader)
            // An enum number that HardwareModel does not define leaves hw_model at UNSET. The
            // number is stored as an unknown varint under tag 5, so re-encoding puts it back on
            // the wire.
            5 -> try { hw_model = HardwareModel.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
            6 -> is_licensed = ProtoAdapter.BOOL.decode(reader)
            // Same handling for role: an undefined number leaves CLIENT in place and goes into
            // unknownFields under tag 7.
            7 -> try { role = Config.DeviceConfig.Role.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
            8 -> public_key = ProtoAdapter.BYTES.decode(reader)
            9 -> is_unmessagable = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return User(
          id = id,
          long_name = long_name,
          short_name = short_name,
          macaddr = macaddr,
          hw_model = hw_model,
          is_licensed = is_licensed,
          role = role,
          public_key = public_key,
          is_unmessagable = is_unmessagable,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped. No field here is marked redacted, so id, the names and
      // public_key all stay in the result.
      override fun redact(value: User): User = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
