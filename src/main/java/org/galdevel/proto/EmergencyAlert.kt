/*
 * Holds an alert record made of a kind, an authoring uid and the uid of an alert it cancels, plus
 * any unrecognized wire bytes. ADAPTER converts between this class and the proto3 wire form. A
 * field holding its default (Type_Unspecified or an empty string) is left out of both the size and
 * the output. Decode starts from those same defaults, so an omitted field reads back as its
 * default. The nested Type enum maps wire integers to kinds, and an unknown integer is kept as an
 * unknown field instead of failing the decode.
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
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class EmergencyAlert(
  @WireField(
    tag = 1,
    adapter = "org.galdevel.proto.EmergencyAlert${'$'}Type#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val type: Type = Type.Type_Unspecified,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "authoringUid",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val authoring_uid: String = "",
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "cancelReferenceUid",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val cancel_reference_uid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmergencyAlert, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing =
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmergencyAlert) return false
    // Unknown bytes take part in equality, so two alerts with the same three fields but different
    // unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (authoring_uid != other.authoring_uid) return false
    if (cancel_reference_uid != other.cancel_reference_uid) return false
    return true
  }

  override fun hashCode(): Int {
    // This reads the cache field inherited from Message, where 0 means not yet computed; a hash
    // that really is 0 is therefore recomputed on every call. Each step multiplies by 37 before
    // adding the next field's hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + authoring_uid.hashCode()
      result = result * 37 + cancel_reference_uid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """type=$type"""
    result += """authoring_uid=${sanitize(authoring_uid)}"""
    result += """cancel_reference_uid=${sanitize(cancel_reference_uid)}"""
    return result.joinToString(prefix = "EmergencyAlert{", separator = ", ", postfix = "}")
  }

  fun copy(
    type: Type = this.type,
    authoring_uid: String = this.authoring_uid,
    cancel_reference_uid: String = this.cancel_reference_uid,
    unknownFields: ByteString = this.unknownFields,
  ): EmergencyAlert =
    EmergencyAlert(type, authoring_uid, cancel_reference_uid, unknownFields)

  /**
   * value is the integer written on the wire for each kind, and fromValue is the reverse mapping.
   */
  enum class Type(
    override val value: Int,
  ) : WireEnum {
    Type_Unspecified(0),
    /**
     * 911 Emergency
     */
    Type_Alert911(1),
    /**
     * Ring The Bell
     */
    Type_RingTheBell(2),
    /**
     * In Contact
     */
    Type_InContact(3),
    /**
     * Geo-fence Breached
     */
    Type_GeoFenceBreached(4),
    /**
     * Custom Alert
     */
    Type_Custom(5),
    /**
     * Cancel
     */
    Type_Cancel(6),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Type> = object : EnumAdapter<Type>(
        Type::class,
        Syntax.PROTO_3,
        Type_Unspecified
      ) {
        // Lookups go through fromValue, so any new constant also needs a matching branch there.
        override fun fromValue(value: Int): Type? = Type.fromValue(value)
      }
      
      @JvmStatic
      fun fromValue(value: Int): Type? = when (value) {
          0 -> Type_Unspecified
          1 -> Type_Alert911
          2 -> Type_RingTheBell
          3 -> Type_InContact
          4 -> Type_GeoFenceBreached
          5 -> Type_Custom
          6 -> Type_Cancel
          else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmergencyAlert> = object : ProtoAdapter<EmergencyAlert>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmergencyAlert::class, 
      "type.googleapis.com/galdevel.EmergencyAlert", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      override fun encodedSize(value: EmergencyAlert): Int {
        var size = value.unknownFields.size
        // Only non-default fields count. For example, Type_Alert911 with both strings empty and no
        // unknown bytes gives 2: one byte for tag 1 and one for the varint 1.
        if (value.type != EmergencyAlert.Type.Type_Unspecified) {
          size += EmergencyAlert.Type.ADAPTER.encodedSizeWithTag(1, value.type)
        }
        if (value.authoring_uid != "") {
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.authoring_uid)
        }
        if (value.cancel_reference_uid != "") {
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.cancel_reference_uid)
        }
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmergencyAlert) {
        // Fields are written in tag order, followed by the unknown bytes. The default checks here
        // must match encodedSize, or the declared length would differ from the bytes actually
        // written.
        if (value.type != EmergencyAlert.Type.Type_Unspecified) {
          EmergencyAlert.Type.ADAPTER.encodeWithTag(writer, 1, value.type)
        }
        if (value.authoring_uid != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.authoring_uid)
        }
        if (value.cancel_reference_uid != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cancel_reference_uid)
        }
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EmergencyAlert) {
        // The reverse writer fills its buffer from the end, so the steps run in the opposite order
        // (unknown bytes, then tags 3, 2, 1). This yields the same byte layout as the forward
        // encode.
        writer.writeBytes(value.unknownFields)
        if (value.cancel_reference_uid != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cancel_reference_uid)
        }
        if (value.authoring_uid != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.authoring_uid)
        }
        if (value.type != EmergencyAlert.Type.Type_Unspecified) {
          EmergencyAlert.Type.ADAPTER.encodeWithTag(writer, 1, value.type)
        }
      }

      override fun decode(reader: ProtoReader): EmergencyAlert {
        var type: EmergencyAlert.Type = EmergencyAlert.Type.Type_Unspecified
        var authoring_uid: String = ""
        var cancel_reference_uid: String = ""
        // forEachTag calls the lambda once per tag and returns the bytes gathered by
        // readUnknownField and addUnknownField. If a tag repeats, the later value overwrites the
        // earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              type = EmergencyAlert.Type.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An unrecognized number such as 9 leaves type at Type_Unspecified and is stored as
              // a varint unknown field, so re-encoding writes it back.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> authoring_uid = ProtoAdapter.STRING.decode(reader)
            3 -> cancel_reference_uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EmergencyAlert(
          type = type,
          authoring_uid = authoring_uid,
          cancel_reference_uid = cancel_reference_uid,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; type and both uids are kept unchanged.
      override fun redact(value: EmergencyAlert): EmergencyAlert = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
