/*
 * Holds a module-config message and sixteen nested section messages, none of which declares a
 * field, so each keeps whatever it decodes as raw bytes in unknownFields. Every class pairs with
 * its own companion ADAPTER: decode gathers each tag into a ByteString, encode writes that
 * ByteString back unchanged, and encodedSize reports its length. The nested classes are not read
 * by ModuleConfig's adapter; any field of a ModuleConfig, including one that holds a section,
 * stays as undecoded bytes, and a section object exists only when its own ADAPTER is called on
 * such bytes.
 */
package org.galdevel.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Module config sections. The app reads no module settings, so their fields stay in unknownFields.
 */
class ModuleConfig(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ModuleConfig, Nothing>(ADAPTER, unknownFields) {
  /**
   * The builder type is Nothing, so this can only throw; the hidden deprecation keeps Kotlin
   * callers from reaching it.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality rests only on the unknownFields bytes; a ModuleConfig holding 08 05 equals another
   * holding 08 05 but not one holding 10 01.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ModuleConfig) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints no field content, so two instances with different bytes show the same text.
   */
  override fun toString(): String = "ModuleConfig{}"

  /**
   * Builds a new instance around the given bytes; with no argument it passes this instance's own
   * ByteString, which Okio keeps immutable.
   */
  fun copy(unknownFields: ByteString = this.unknownFields): ModuleConfig = ModuleConfig(unknownFields)

  /**
   * Section message kept as raw bytes; inside this class ADAPTER resolves to MQTTConfig's own
   * companion, not to ModuleConfig.ADAPTER, so its Message base encodes with the nested adapter.
   */
  class MQTTConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<MQTTConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Compares only the stored bytes after the identity and type checks; an MQTTConfig never
    // equals a SerialConfig even when both hold the same bytes.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is MQTTConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "MQTTConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): MQTTConfig = MQTTConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<MQTTConfig> = object : ProtoAdapter<MQTTConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        MQTTConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.MQTTConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // Reports the stored byte count, which is exactly what both encode overloads write; for
        // field 1 set to 5, bytes 08 05, this is 2.
        override fun encodedSize(`value`: MQTTConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: MQTTConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: MQTTConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Empty input ends the tag loop at once and yields a zero-length ByteString, giving an
        // instance equal to MQTTConfig().
        override fun decode(reader: ProtoReader): MQTTConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return MQTTConfig(unknownFields = unknownFields)
        }

        override fun redact(`value`: MQTTConfig): MQTTConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Like the other sections, holds only unknownFields; it is a nested, not inner, class, so
   * instances carry no reference to a ModuleConfig.
   */
  class SerialConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<SerialConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SerialConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "SerialConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): SerialConfig = SerialConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<SerialConfig> = object : ProtoAdapter<SerialConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        SerialConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.SerialConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // A string field 2 holding "hi" is stored as 12 02 68 69, so this returns 4 and a forward
        // writer embedding the section prefixes length 4.
        override fun encodedSize(`value`: SerialConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: SerialConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills from the end; one writeBytes call places the same block as the
        // forward path, and its length prefix is measured from the bytes actually written rather
        // than taken from encodedSize.
        override fun encode(writer: ReverseProtoWriter, `value`: SerialConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): SerialConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return SerialConfig(unknownFields = unknownFields)
        }

        // Drops all stored bytes, so the redacted section encodes to zero bytes.
        override fun redact(`value`: SerialConfig): SerialConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Another section holding nothing but unknownFields; its toString prints only
   * ExternalNotificationConfig{}, never the stored bytes.
   */
  class ExternalNotificationConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<ExternalNotificationConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Field order counts: bytes 08 01 10 02 and 10 02 08 01 carry the same two fields yet make
     * unequal instances, as ByteString equality is byte by byte.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ExternalNotificationConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "ExternalNotificationConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): ExternalNotificationConfig = ExternalNotificationConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ExternalNotificationConfig> = object : ProtoAdapter<ExternalNotificationConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        ExternalNotificationConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.ExternalNotificationConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // Must stay equal to what encode writes; if encode ever wrote anything beyond these bytes
        // without it being counted here, a forward writer would emit a wrong length prefix.
        override fun encodedSize(`value`: ExternalNotificationConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: ExternalNotificationConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: ExternalNotificationConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // A field seen twice, such as field 1 in 08 01 08 02, is appended twice in reading order,
        // and encoding writes both back.
        override fun decode(reader: ProtoReader): ExternalNotificationConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return ExternalNotificationConfig(unknownFields = unknownFields)
        }

        override fun redact(`value`: ExternalNotificationConfig): ExternalNotificationConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Section message with no declared fields; all of its content lives in unknownFields.
   */
  class StoreForwardConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<StoreForwardConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is StoreForwardConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * Consistent with equals because both use only unknownFields; equal byte strings give equal
     * hashes.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "StoreForwardConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): StoreForwardConfig = StoreForwardConfig(unknownFields)

    companion object {
      // Exposes ADAPTER to Java as a static field on StoreForwardConfig.
      @JvmField
      val ADAPTER: ProtoAdapter<StoreForwardConfig> = object : ProtoAdapter<StoreForwardConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        StoreForwardConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.StoreForwardConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // Field 16 with value 1 needs a two-byte tag, 80 01, plus the value byte 01, so three
        // stored bytes make encodedSize 3.
        override fun encodedSize(`value`: StoreForwardConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: StoreForwardConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: StoreForwardConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Malformed or truncated input raises from the reader and leaves this method without
        // returning an instance, since nothing here catches it.
        override fun decode(reader: ProtoReader): StoreForwardConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return StoreForwardConfig(unknownFields = unknownFields)
        }

        // The result equals StoreForwardConfig() and holds none of the original bytes.
        override fun redact(`value`: StoreForwardConfig): StoreForwardConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Section kept opaque: decode never interprets a tag, it only stores it with its value.
   */
  class RangeTestConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<RangeTestConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is RangeTestConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "RangeTestConfig{}"

    /**
     * copy() with no argument yields an instance equal to this one; copy(ByteString.EMPTY) gives
     * the same result as redact.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): RangeTestConfig = RangeTestConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<RangeTestConfig> = object : ProtoAdapter<RangeTestConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        RangeTestConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.RangeTestConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // For field 3 holding 300 the bytes are 18 AC 02, so the size is 3.
        override fun encodedSize(`value`: RangeTestConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: RangeTestConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Writes the stored block unchanged; the same bytes reach the output whichever writer is
        // used.
        override fun encode(writer: ReverseProtoWriter, `value`: RangeTestConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // forEachTag hands every tag to readUnknownField, which reads the value by its wire type
        // and adds tag and value to the buffer that becomes the returned ByteString.
        override fun decode(reader: ProtoReader): RangeTestConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return RangeTestConfig(unknownFields = unknownFields)
        }

        override fun redact(`value`: RangeTestConfig): RangeTestConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Stores its whole wire content in unknownFields and exposes no typed settings.
   */
  class TelemetryConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<TelemetryConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The identity check short-circuits comparing an instance with itself; a null or another type
     * returns false before any bytes are compared.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is TelemetryConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "TelemetryConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): TelemetryConfig = TelemetryConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<TelemetryConfig> = object : ProtoAdapter<TelemetryConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        TelemetryConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.TelemetryConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // A fixed32 field 4 is tag 25 plus four value bytes, so it contributes 5 to this size.
        override fun encodedSize(`value`: TelemetryConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: TelemetryConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: TelemetryConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // A zero-length input yields an empty ByteString, and the instance then encodes back to
        // zero bytes.
        override fun decode(reader: ProtoReader): TelemetryConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return TelemetryConfig(unknownFields = unknownFields)
        }

        override fun redact(`value`: TelemetryConfig): TelemetryConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Kotlin places this companion constant as a static field on TelemetryConfig, where Java
      // serialization looks for the version id.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Section message whose fields all pass through unknownFields untouched by this class.
   */
  class CannedMessageConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<CannedMessageConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equal only to another CannedMessageConfig with identical stored bytes.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is CannedMessageConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "CannedMessageConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): CannedMessageConfig = CannedMessageConfig(unknownFields)

    companion object {
      // ADAPTER uses LENGTH_DELIMITED encoding, so when nested in another message the section is
      // written as tag, length, then these bytes.
      @JvmField
      val ADAPTER: ProtoAdapter<CannedMessageConfig> = object : ProtoAdapter<CannedMessageConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        CannedMessageConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.CannedMessageConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // Embedding a two-byte section as field 5 writes 2A, a length of 02 taken from here, then
        // the two bytes: four bytes in all.
        override fun encodedSize(`value`: CannedMessageConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: CannedMessageConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: CannedMessageConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Nested content is not parsed; a length-delimited field is kept as its tag, length and
        // payload bytes.
        override fun decode(reader: ProtoReader): CannedMessageConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return CannedMessageConfig(unknownFields = unknownFields)
        }

        override fun redact(`value`: CannedMessageConfig): CannedMessageConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Opaque section: its value is only the unknownFields ByteString handed to the constructor or
   * gathered by decode.
   */
  class AudioConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<AudioConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is AudioConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * Computed from the bytes on each call, matching equals so equal instances hash alike.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "AudioConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): AudioConfig = AudioConfig(unknownFields)

    companion object {
      // The type URL names ModuleConfig.AudioConfig, the name an Any wrapper would carry for this
      // section.
      @JvmField
      val ADAPTER: ProtoAdapter<AudioConfig> = object : ProtoAdapter<AudioConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        AudioConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.AudioConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // Empty stored bytes give 0, and then both encode overloads write nothing.
        override fun encodedSize(`value`: AudioConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: AudioConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: AudioConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Reads only up to the end of the current message, so when nested the loop stops at the
        // enclosing length limit.
        override fun decode(reader: ProtoReader): AudioConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return AudioConfig(unknownFields = unknownFields)
        }

        // After redaction, equals and hashCode match a fresh AudioConfig(), whatever the original
        // held.
        override fun redact(`value`: AudioConfig): AudioConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Section message with no typed fields, so everything it reads stays in unknownFields.
   */
  class RemoteHardwareConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<RemoteHardwareConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Only bytes decide equality: RemoteHardwareConfig(ByteString.EMPTY) and
     * RemoteHardwareConfig() are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is RemoteHardwareConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "RemoteHardwareConfig{}"

    /**
     * Returns a new object even when the bytes are unchanged, so an identity check against the
     * original is false while equals is true.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): RemoteHardwareConfig = RemoteHardwareConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<RemoteHardwareConfig> = object : ProtoAdapter<RemoteHardwareConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        RemoteHardwareConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.RemoteHardwareConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // Two varint fields, 08 01 and 10 01, store four bytes, so this returns 4.
        override fun encodedSize(`value`: RemoteHardwareConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: RemoteHardwareConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Same single write as the forward overload, so either writer produces identical bytes for
        // this section.
        override fun encode(writer: ReverseProtoWriter, `value`: RemoteHardwareConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): RemoteHardwareConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return RemoteHardwareConfig(unknownFields = unknownFields)
        }

        // Yields a section with no stored bytes, so nothing from the original survives in the
        // redacted copy.
        override fun redact(`value`: RemoteHardwareConfig): RemoteHardwareConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Holds the section's raw wire bytes; none of its fields is read into a property.
   */
  class NeighborInfoConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<NeighborInfoConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Stricter than a field-by-field comparison: identical fields written in another order make
     * instances unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is NeighborInfoConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "NeighborInfoConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): NeighborInfoConfig = NeighborInfoConfig(unknownFields)

    companion object {
      // Exposed to Java as a static NeighborInfoConfig.ADAPTER field.
      @JvmField
      val ADAPTER: ProtoAdapter<NeighborInfoConfig> = object : ProtoAdapter<NeighborInfoConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        NeighborInfoConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.NeighborInfoConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // Sized in bytes, not fields; three one-byte varint fields, 08 01 10 01 18 01, give 6.
        override fun encodedSize(`value`: NeighborInfoConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: NeighborInfoConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: NeighborInfoConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Returns a fresh instance on every call and keeps no state between messages.
        override fun decode(reader: ProtoReader): NeighborInfoConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return NeighborInfoConfig(unknownFields = unknownFields)
        }

        // Drops every stored byte; the copy encodes to nothing and equals NeighborInfoConfig().
        override fun redact(`value`: NeighborInfoConfig): NeighborInfoConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Fixed at 0 as this class's Java serialization version id.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Section message kept entirely as raw unknownFields bytes.
   */
  class AmbientLightingConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<AmbientLightingConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * After the same-object and type checks, the ByteString contents alone decide the result.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is AmbientLightingConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "AmbientLightingConfig{}"

    /**
     * The default argument passes this.unknownFields, so a no-argument copy equals the original.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): AmbientLightingConfig = AmbientLightingConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<AmbientLightingConfig> = object : ProtoAdapter<AmbientLightingConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        AmbientLightingConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.AmbientLightingConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // For a string field 2 with three characters, the stored form is tag, length 03 and three
        // bytes, so this returns 5.
        override fun encodedSize(`value`: AmbientLightingConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: AmbientLightingConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Writes one block, so the reverse writer's end-to-start order does not change its byte
        // order.
        override fun encode(writer: ReverseProtoWriter, `value`: AmbientLightingConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Any wire type is accepted and stored with its tag; nothing here rejects an unexpected
        // field number.
        override fun decode(reader: ProtoReader): AmbientLightingConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return AmbientLightingConfig(unknownFields = unknownFields)
        }

        override fun redact(`value`: AmbientLightingConfig): AmbientLightingConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * A section that defines no fields of its own and carries everything it reads in unknownFields.
   */
  class DetectionSensorConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<DetectionSensorConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equal byte strings mean equal sections; bytes 10 05 in one and 10 06 in another differ, so
     * those instances are unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is DetectionSensorConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "DetectionSensorConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): DetectionSensorConfig = DetectionSensorConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<DetectionSensorConfig> = object : ProtoAdapter<DetectionSensorConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        DetectionSensorConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.DetectionSensorConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // A forward writer asks for this size before calling encode, so the number must match the
        // bytes written, which here is the stored length.
        override fun encodedSize(`value`: DetectionSensorConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: DetectionSensorConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: DetectionSensorConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // An input of 08 00, field 1 set to zero, is kept as two bytes rather than dropped as a
        // default.
        override fun decode(reader: ProtoReader): DetectionSensorConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return DetectionSensorConfig(unknownFields = unknownFields)
        }

        // Clears the bytes, so the redacted section reports encodedSize 0.
        override fun redact(`value`: DetectionSensorConfig): DetectionSensorConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Opaque section message: unknownFields is its only content.
   */
  class PaxcounterConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<PaxcounterConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Ignores what the fields mean and compares the raw stored bytes.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PaxcounterConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * Hash and equality agree, so content-equal instances land on the same hash-map key.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Shows no stored content; a section with four stored bytes prints the same as an empty one.
     */
    override fun toString(): String = "PaxcounterConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): PaxcounterConfig = PaxcounterConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<PaxcounterConfig> = object : ProtoAdapter<PaxcounterConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        PaxcounterConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.PaxcounterConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // An empty section returns 0 and its forward encode writes nothing, yet when embedded it
        // still gets a tag and a 00 length.
        override fun encodedSize(`value`: PaxcounterConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: PaxcounterConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: PaxcounterConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Collects every tag until the end of this message's bytes, then wraps the collected
        // fields in a new instance.
        override fun decode(reader: ProtoReader): PaxcounterConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return PaxcounterConfig(unknownFields = unknownFields)
        }

        override fun redact(`value`: PaxcounterConfig): PaxcounterConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Section message whose content is held only as unknownFields bytes.
   */
  class StatusMessageConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<StatusMessageConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The is check lets only StatusMessageConfig instances pass; the bytes then decide equality.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is StatusMessageConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "StatusMessageConfig{}"

    /**
     * Passing new bytes replaces the content entirely; single fields cannot be edited through this
     * copy.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): StatusMessageConfig = StatusMessageConfig(unknownFields)

    companion object {
      // ADAPTER states proto3 syntax and the module_config.proto source path, and its type URL
      // places the section under ModuleConfig.
      @JvmField
      val ADAPTER: ProtoAdapter<StatusMessageConfig> = object : ProtoAdapter<StatusMessageConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        StatusMessageConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.StatusMessageConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // Field 1 holding 127 fits in one value byte, 08 7F; at 128 the value needs two bytes, 08
        // 80 01, raising this from 2 to 3.
        override fun encodedSize(`value`: StatusMessageConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: StatusMessageConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: StatusMessageConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): StatusMessageConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return StatusMessageConfig(unknownFields = unknownFields)
        }

        // The redacted copy keeps no stored bytes at all.
        override fun redact(`value`: StatusMessageConfig): StatusMessageConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Section message with no declared fields; all content is carried in unknownFields and written
   * back as stored.
   */
  class TrafficManagementConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<TrafficManagementConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Instances equal each other only when their stored bytes match exactly, byte by byte.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is TrafficManagementConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "TrafficManagementConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): TrafficManagementConfig = TrafficManagementConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<TrafficManagementConfig> = object : ProtoAdapter<TrafficManagementConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        TrafficManagementConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.TrafficManagementConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // A varint 08 02 and a fixed64 field 2, tag 11 with eight value bytes, store 2 plus 9
        // bytes, so 11.
        override fun encodedSize(`value`: TrafficManagementConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: TrafficManagementConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: TrafficManagementConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Builds the section from whatever fields the reader yields, in the order they appear on
        // the wire.
        override fun decode(reader: ProtoReader): TrafficManagementConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return TrafficManagementConfig(unknownFields = unknownFields)
        }

        // A redacted section equals TrafficManagementConfig() and encodes to zero bytes.
        override fun redact(`value`: TrafficManagementConfig): TrafficManagementConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Java serialization version id, held at 0 for this class.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Last of the sixteen sections and built like the others: its content is only unknownFields.
   */
  class TAKConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<TAKConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * A TAKConfig equals another only when both carry the same stored bytes.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is TAKConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Prints TAKConfig{} whatever the content.
     */
    override fun toString(): String = "TAKConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): TAKConfig = TAKConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<TAKConfig> = object : ProtoAdapter<TAKConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        TAKConfig::class, 
        "type.googleapis.com/galdevel.ModuleConfig.TAKConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/module_config.proto"
      ) {
        // Both encode overloads write exactly these bytes, so this length is the full encoded
        // size; a 10-byte store reports 10.
        override fun encodedSize(`value`: TAKConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: TAKConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: TAKConfig) {
          writer.writeBytes(value.unknownFields)
        }

        // Truncated input fails inside the reader, and the error leaves decode with no TAKConfig
        // created.
        override fun decode(reader: ProtoReader): TAKConfig {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return TAKConfig(unknownFields = unknownFields)
        }

        // Clears the stored bytes, so the copy encodes to zero bytes.
        override fun redact(`value`: TAKConfig): TAKConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Held at 0 as this class's serialization version id.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * ModuleConfig's own adapter calls no nested section adapter, so sections inside a ModuleConfig
   * are read and written only as raw bytes.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ModuleConfig> = object : ProtoAdapter<ModuleConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      ModuleConfig::class, 
      "type.googleapis.com/galdevel.ModuleConfig", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/module_config.proto"
    ) {
      // Counts the stored bytes; a ModuleConfig holding a 3-byte section as field 1, stored as 0A
      // 03 plus those three bytes, reports 5.
      override fun encodedSize(`value`: ModuleConfig): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: ModuleConfig) {
        writer.writeBytes(value.unknownFields)
      }

      // Single write of the stored block, matching the forward overload.
      override fun encode(writer: ReverseProtoWriter, `value`: ModuleConfig) {
        writer.writeBytes(value.unknownFields)
      }

      // A length-delimited field, such as an embedded section, is kept as tag, length and payload
      // and is not parsed into a section class.
      override fun decode(reader: ProtoReader): ModuleConfig {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ModuleConfig(unknownFields = unknownFields)
      }

      // Drops every stored byte, including any embedded section, so the copy encodes to nothing.
      override fun redact(`value`: ModuleConfig): ModuleConfig = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Java serialization version id for ModuleConfig, fixed at 0.
     */
    private const val serialVersionUID: Long = 0L
  }
}
