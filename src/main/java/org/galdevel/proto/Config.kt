/*
 * Defines the Protocol Buffers messages for radio configuration sections and the Wire
 * ProtoAdapters that turn them into bytes and back. Config wraps at most one section: device,
 * position or lora. Its adapter passes each present section to that section's own adapter, which
 * writes it as a nested length-delimited field, and keeps every other tag as raw unknown-field
 * bytes. Every message is immutable, so values come only from the constructor or copy, and each
 * adapter's encodedSize, encode and decode must agree on tags and on which default values are
 * skipped. Unrecognised tags and enum numbers are kept in unknownFields so a decode then encode
 * keeps them, while redact drops them.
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
import com.squareup.wire.internal.countNonNull
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * One radio config section, as read from FromRadio.config or written with AdminMessage.set_config.
 * At most one of the payload_variant fields may be set; tags follow LocalConfig. Only the fields
 * the app reads or writes are declared, other tags are kept in unknownFields.
 */
class Config(
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.Config${'$'}DeviceConfig#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 0,
  )
  val device: DeviceConfig? = null,
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.Config${'$'}PositionConfig#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 1,
  )
  val position: PositionConfig? = null,
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.Config${'$'}LoRaConfig#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 2,
  )
  val lora: LoRaConfig? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Config, Nothing>(ADAPTER, unknownFields) {
  /**
   * Enforces the payload_variant oneof in the constructor, so construction, copy and decode all
   * fail with IllegalArgumentException when two sections are set. For example, bytes holding both
   * tag 1 and tag 6 decode both sections, then fail here, and the whole Config is rejected rather
   * than one section being kept.
   */
  init {
    require(countNonNull(device, position, lora) <= 1) {
      "At most one of device, position, lora may be non-null"
    }
  }

  /**
   * Builders are not offered: this override is hidden from Kotlin callers and throws
   * AssertionError if reached anyway, for instance from Java. Build values with the constructor or
   * copy instead.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields as well as the three sections, so two Configs holding the same section
   * but different preserved unknown bytes are unequal. Sections are compared with their own
   * equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Config) return false
    if (unknownFields != other.unknownFields) return false
    if (device != other.device) return false
    if (position != other.position) return false
    if (lora != other.lora) return false
    return true
  }

  /**
   * Caches the hash in Message's hashCode field, where 0 means not yet computed, so a hash that
   * really works out to 0 is simply recomputed on each call with the same result. Each step
   * multiplies the running value by 37 and adds the next field's hash, and an absent section
   * counts as 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device?.hashCode() ?: 0)
      result = result * 37 + (position?.hashCode() ?: 0)
      result = result * 37 + (lora?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists only the section that is set: a Config holding only lora prints as
   * Config{lora=LoRaConfig{...}}, and one with no section prints as Config{}. Unknown fields are
   * never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (device != null) result += """device=$device"""
    if (position != null) result += """position=$position"""
    if (lora != null) result += """lora=$lora"""
    return result.joinToString(prefix = "Config{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new Config, and the init check runs again. Copying a Config that holds device and
   * passing a non-null lora without also passing device = null throws.
   */
  fun copy(
    device: DeviceConfig? = this.device,
    position: PositionConfig? = this.position,
    lora: LoRaConfig? = this.lora,
    unknownFields: ByteString = this.unknownFields,
  ): Config = Config(device, position, lora, unknownFields)

  /**
   * Device section. Every field is OMIT_IDENTITY, so a field equal to its default (CLIENT, ALL or
   * 0) is not written. After a round trip, a field sent as its default cannot be told apart from
   * one never sent.
   */
  class DeviceConfig(
    @field:WireField(
      tag = 1,
      adapter = "org.galdevel.proto.Config${'$'}DeviceConfig${'$'}Role#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    val role: Role = Role.CLIENT,
    @field:WireField(
      tag = 2,
      adapter = "org.galdevel.proto.Config${'$'}DeviceConfig${'$'}RebroadcastMode#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    val rebroadcast_mode: RebroadcastMode = RebroadcastMode.ALL,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    val node_info_broadcast_secs: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<DeviceConfig, Nothing>(ADAPTER, unknownFields) {
    // Hidden and throwing, as in Config; use the constructor or copy.
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Includes unknownFields in the comparison. A DeviceConfig decoded with an unrecognised role
    // number has role CLIENT like a default one, but it differs in unknownFields, so the two are
    // unequal.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is DeviceConfig) return false
      if (unknownFields != other.unknownFields) return false
      if (role != other.role) return false
      if (rebroadcast_mode != other.rebroadcast_mode) return false
      if (node_info_broadcast_secs != other.node_info_broadcast_secs) return false
      return true
    }

    // Uses the same cached multiply-by-37 scheme as Config.hashCode. The enum fields contribute
    // their JVM identity hash, so hash values can differ between runs and must not be stored.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + role.hashCode()
        result = result * 37 + rebroadcast_mode.hashCode()
        result = result * 37 + node_info_broadcast_secs.hashCode()
        super.hashCode = result
      }
      return result
    }

    // Unlike Config.toString, prints every declared field, defaults included, but still leaves out
    // unknownFields.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """role=$role"""
      result += """rebroadcast_mode=$rebroadcast_mode"""
      result += """node_info_broadcast_secs=$node_info_broadcast_secs"""
      return result.joinToString(prefix = "DeviceConfig{", separator = ", ", postfix = "}")
    }

    // Carries unknownFields over by default, so an unrecognised enum number kept there is sent
    // again next to the new field values unless unknownFields is replaced.
    fun copy(
      role: Role = this.role,
      rebroadcast_mode: RebroadcastMode = this.rebroadcast_mode,
      node_info_broadcast_secs: Int = this.node_info_broadcast_secs,
      unknownFields: ByteString = this.unknownFields,
    ): DeviceConfig = DeviceConfig(role, rebroadcast_mode, node_info_broadcast_secs, unknownFields)

    // Only CLIENT, number 0, is known. Any other number read for tag 1 is not turned into a Role;
    // decode keeps it in unknownFields instead.
    enum class Role(
      override val `value`: Int,
    ) : WireEnum {
      CLIENT(0),
      ;

      companion object {
        /**
         * EnumAdapter with CLIENT as the identity value. When fromValue returns null for a number
         * read from the wire, its decode raises EnumConstantNotFoundException, which
         * DeviceConfig's decode catches.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Role> = object : EnumAdapter<Role>(
          Role::class,
          Syntax.PROTO_3,
          CLIENT
        ) {
          override fun fromValue(`value`: Int): Role? = Role.fromValue(`value`)
        }

        /**
         * Returns null rather than throwing for numbers it does not list; fromValue(1) is null
         * because only 0 is mapped.
         */
        @JvmStatic
        fun fromValue(`value`: Int): Role? = when (`value`) {
          0 -> CLIENT
          else -> null
        }
      }
    }

    /**
     * LOCAL_ONLY keeps the radio from relaying traffic that is not on its own channels.
     */
    enum class RebroadcastMode(
      override val `value`: Int,
    ) : WireEnum {
      /**
       * Default value, so DeviceConfig's adapter never writes ALL; it is what decode yields when
       * tag 2 is absent.
       */
      ALL(0),
      LOCAL_ONLY(1),
      ;

      companion object {
        /**
         * The identity value ALL is the one that the OMIT_IDENTITY checks in DeviceConfig's
         * adapter compare against.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<RebroadcastMode> = object : EnumAdapter<RebroadcastMode>(
          RebroadcastMode::class,
          Syntax.PROTO_3,
          ALL
        ) {
          override fun fromValue(`value`: Int): RebroadcastMode? = RebroadcastMode.fromValue(`value`)
        }

        /**
         * Maps 0 and 1 to constants; any other number, such as 2, gives null, and decode then
         * keeps that number in unknownFields.
         */
        @JvmStatic
        fun fromValue(`value`: Int): RebroadcastMode? = when (`value`) {
          0 -> ALL
          1 -> LOCAL_ONLY
          else -> null
        }
      }
    }

    // Adapter for DeviceConfig, used on its own and, through Config, under tag 1. LENGTH_DELIMITED
    // means the nested form is a length prefix followed by the body.
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<DeviceConfig> = object : ProtoAdapter<DeviceConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        DeviceConfig::class, 
        "type.googleapis.com/galdevel.Config.DeviceConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/config.proto"
      ) {
        // Must add up exactly the bytes that encode writes, because a parent writing this message
        // with a tag uses the result as the length prefix. Any field added to encode needs the
        // same guard here. Example: with only node_info_broadcast_secs = 900 set, one tag byte
        // plus a two-byte varint gives 3 bytes, plus unknownFields.size.
        override fun encodedSize(`value`: DeviceConfig): Int {
          var size = value.unknownFields.size
          if (value.role != Role.CLIENT) size += Role.ADAPTER.encodedSizeWithTag(1, value.role)
          if (value.rebroadcast_mode != RebroadcastMode.ALL) size += RebroadcastMode.ADAPTER.encodedSizeWithTag(2, value.rebroadcast_mode)
          if (value.node_info_broadcast_secs != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.node_info_broadcast_secs)
          return size
        }

        // Writes the fields that are set in ascending tag order, skipping defaults, then appends
        // the preserved unknown bytes unchanged.
        override fun encode(writer: ProtoWriter, `value`: DeviceConfig) {
          if (value.role != Role.CLIENT) Role.ADAPTER.encodeWithTag(writer, 1, value.role)
          if (value.rebroadcast_mode != RebroadcastMode.ALL) RebroadcastMode.ADAPTER.encodeWithTag(writer, 2, value.rebroadcast_mode)
          if (value.node_info_broadcast_secs != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.node_info_broadcast_secs)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite
        // order, unknownFields first and tag 1 last, to produce the same byte layout as the
        // forward encode.
        override fun encode(writer: ReverseProtoWriter, `value`: DeviceConfig) {
          writer.writeBytes(value.unknownFields)
          if (value.node_info_broadcast_secs != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.node_info_broadcast_secs)
          if (value.rebroadcast_mode != RebroadcastMode.ALL) RebroadcastMode.ADAPTER.encodeWithTag(writer, 2, value.rebroadcast_mode)
          if (value.role != Role.CLIENT) Role.ADAPTER.encodeWithTag(writer, 1, value.role)
        }

        // Starts from the defaults, so absent tags keep them. If a tag appears twice, the later
        // value overwrites the earlier one.
        override fun decode(reader: ProtoReader): DeviceConfig {
          var role: Role = Role.CLIENT
          var rebroadcast_mode: RebroadcastMode = RebroadcastMode.ALL
          var node_info_broadcast_secs: Int = 0
          // forEachTag calls the block once per field and returns the bytes of the fields recorded
          // as unknown. Each branch must consume its field's value, either by decoding it or with
          // readUnknownField, before the next tag is read.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> try {
                role = Role.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                // Keeps the unrecognised number as a varint under its own tag and leaves role at
                // CLIENT. For example, wire value 5 gives role CLIENT and unknownFields holding
                // tag 1 with value 5, which encode then writes back out.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              2 -> try {
                rebroadcast_mode = RebroadcastMode.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                // Same handling as for role: an unknown rebroadcast number stays in unknownFields,
                // and rebroadcast_mode remains ALL.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              // uint32 values are held in a signed Int, so values from 2^31 upward read as
              // negative numbers. The != 0 checks in encode still count them as set, and they are
              // written back as the same unsigned value.
              3 -> node_info_broadcast_secs = ProtoAdapter.UINT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return DeviceConfig(
            role = role,
            rebroadcast_mode = rebroadcast_mode,
            node_info_broadcast_secs = node_info_broadcast_secs,
            unknownFields = unknownFields
          )
        }

        // Drops unknownFields, which also discards any unrecognised enum numbers kept there.
        // Declared fields stay as they are.
        override fun redact(`value`: DeviceConfig): DeviceConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Fixed serial version for Java serialization of this message class.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Position section made of five numeric or boolean fields and one enum, all OMIT_IDENTITY, so
   * zero, false and DISABLED are never written.
   */
  class PositionConfig(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    val position_broadcast_secs: Int = 0,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    val position_broadcast_smart_enabled: Boolean = false,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    val position_flags: Int = 0,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3,
    )
    val broadcast_smart_minimum_distance: Int = 0,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4,
    )
    val broadcast_smart_minimum_interval_secs: Int = 0,
    @field:WireField(
      tag = 6,
      adapter = "org.galdevel.proto.Config${'$'}PositionConfig${'$'}GpsMode#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 5,
    )
    val gps_mode: GpsMode = GpsMode.DISABLED,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<PositionConfig, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden and throwing, as in Config.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Compares unknownFields first, then each of the six fields in declaration order; any single
     * difference makes the values unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PositionConfig) return false
      if (unknownFields != other.unknownFields) return false
      if (position_broadcast_secs != other.position_broadcast_secs) return false
      if (position_broadcast_smart_enabled != other.position_broadcast_smart_enabled) return false
      if (position_flags != other.position_flags) return false
      if (broadcast_smart_minimum_distance != other.broadcast_smart_minimum_distance) return false
      if (broadcast_smart_minimum_interval_secs != other.broadcast_smart_minimum_interval_secs) return false
      if (gps_mode != other.gps_mode) return false
      return true
    }

    /**
     * Folds six fields into the cached hash after unknownFields. A computed value of 0 is not
     * remembered and is worked out again on the next call.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + position_broadcast_secs.hashCode()
        result = result * 37 + position_broadcast_smart_enabled.hashCode()
        result = result * 37 + position_flags.hashCode()
        result = result * 37 + broadcast_smart_minimum_distance.hashCode()
        result = result * 37 + broadcast_smart_minimum_interval_secs.hashCode()
        result = result * 37 + gps_mode.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Prints all six fields, including position_flags as a plain number rather than as flag names.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """position_broadcast_secs=$position_broadcast_secs"""
      result += """position_broadcast_smart_enabled=$position_broadcast_smart_enabled"""
      result += """position_flags=$position_flags"""
      result += """broadcast_smart_minimum_distance=$broadcast_smart_minimum_distance"""
      result += """broadcast_smart_minimum_interval_secs=$broadcast_smart_minimum_interval_secs"""
      result += """gps_mode=$gps_mode"""
      return result.joinToString(prefix = "PositionConfig{", separator = ", ", postfix = "}")
    }

    /**
     * Takes every field as an optional argument, so copy(gps_mode = GpsMode.ENABLED) changes only
     * that field and keeps the unknown bytes.
     */
    fun copy(
      position_broadcast_secs: Int = this.position_broadcast_secs,
      position_broadcast_smart_enabled: Boolean = this.position_broadcast_smart_enabled,
      position_flags: Int = this.position_flags,
      broadcast_smart_minimum_distance: Int = this.broadcast_smart_minimum_distance,
      broadcast_smart_minimum_interval_secs: Int = this.broadcast_smart_minimum_interval_secs,
      gps_mode: GpsMode = this.gps_mode,
      unknownFields: ByteString = this.unknownFields,
    ): PositionConfig = PositionConfig(position_broadcast_secs, position_broadcast_smart_enabled, position_flags, broadcast_smart_minimum_distance, broadcast_smart_minimum_interval_secs, gps_mode, unknownFields)

    /**
     * Bits of PositionConfig.position_flags; each value is its own bit, so values are ORed together.
     */
    enum class PositionFlags(
      override val `value`: Int,
    ) : WireEnum {
      // This enum is not used as a field type here: position_flags stays an Int so that combined
      // bits fit. fromValue knows only single values, so ALTITUDE | ALTITUDE_MSL = 1 | 2 = 3 has
      // no constant, and fromValue(3) returns null.
      UNSET(0),
      ALTITUDE(1),
      ALTITUDE_MSL(2),
      ;

      companion object {
        /**
         * Identity value UNSET; this adapter only reads or writes one PositionFlags value, never
         * an ORed set of them.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PositionFlags> = object : EnumAdapter<PositionFlags>(
          PositionFlags::class,
          Syntax.PROTO_3,
          UNSET
        ) {
          override fun fromValue(`value`: Int): PositionFlags? = PositionFlags.fromValue(`value`)
        }

        /**
         * Maps each single bit and 0 to a constant; any combined or unknown value gives null.
         */
        @JvmStatic
        fun fromValue(`value`: Int): PositionFlags? = when (`value`) {
          0 -> UNSET
          1 -> ALTITUDE
          2 -> ALTITUDE_MSL
          else -> null
        }
      }
    }

    /**
     * DISABLED, number 0, is the default and is left off the wire; ENABLED is written as tag 6
     * with varint 1.
     */
    enum class GpsMode(
      override val `value`: Int,
    ) : WireEnum {
      DISABLED(0),
      ENABLED(1),
      ;

      companion object {
        /**
         * The identity value DISABLED matches the default of the gps_mode field, which is why
         * encode skips DISABLED.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<GpsMode> = object : EnumAdapter<GpsMode>(
          GpsMode::class,
          Syntax.PROTO_3,
          DISABLED
        ) {
          override fun fromValue(`value`: Int): GpsMode? = GpsMode.fromValue(`value`)
        }

        /**
         * Maps 0 and 1; any other number gives null, which makes PositionConfig's decode keep the
         * number in unknownFields.
         */
        @JvmStatic
        fun fromValue(`value`: Int): GpsMode? = when (`value`) {
          0 -> DISABLED
          1 -> ENABLED
          else -> null
        }
      }
    }

    /**
     * Adapter for PositionConfig, used on its own and, through Config, under tag 2.
     */
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<PositionConfig> = object : ProtoAdapter<PositionConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        PositionConfig::class, 
        "type.googleapis.com/galdevel.Config.PositionConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/config.proto"
      ) {
        // Sizes only the non-default fields. Example: position_broadcast_secs = 900 costs 3 bytes
        // (tag plus two-byte varint), and gps_mode ENABLED costs 2 (tag plus varint 1), so the
        // total is 5 plus unknownFields.size. Keep this in step with both encode methods.
        override fun encodedSize(`value`: PositionConfig): Int {
          var size = value.unknownFields.size
          if (value.position_broadcast_secs != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.position_broadcast_secs)
          if (value.position_broadcast_smart_enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.position_broadcast_smart_enabled)
          if (value.position_flags != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.position_flags)
          if (value.broadcast_smart_minimum_distance != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.broadcast_smart_minimum_distance)
          if (value.broadcast_smart_minimum_interval_secs != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.broadcast_smart_minimum_interval_secs)
          if (value.gps_mode != GpsMode.DISABLED) size += GpsMode.ADAPTER.encodedSizeWithTag(6, value.gps_mode)
          return size
        }

        // Forward order: tags 1 to 6, then unknown bytes. Because the unknown bytes come last, a
        // preserved tag can appear after the declared ones.
        override fun encode(writer: ProtoWriter, `value`: PositionConfig) {
          if (value.position_broadcast_secs != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.position_broadcast_secs)
          if (value.position_broadcast_smart_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.position_broadcast_smart_enabled)
          if (value.position_flags != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.position_flags)
          if (value.broadcast_smart_minimum_distance != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.broadcast_smart_minimum_distance)
          if (value.broadcast_smart_minimum_interval_secs != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.broadcast_smart_minimum_interval_secs)
          if (value.gps_mode != GpsMode.DISABLED) GpsMode.ADAPTER.encodeWithTag(writer, 6, value.gps_mode)
          writer.writeBytes(value.unknownFields)
        }

        // Mirrors the forward encode in reverse because the writer builds from the end; the final
        // bytes match encode's.
        override fun encode(writer: ReverseProtoWriter, `value`: PositionConfig) {
          writer.writeBytes(value.unknownFields)
          if (value.gps_mode != GpsMode.DISABLED) GpsMode.ADAPTER.encodeWithTag(writer, 6, value.gps_mode)
          if (value.broadcast_smart_minimum_interval_secs != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.broadcast_smart_minimum_interval_secs)
          if (value.broadcast_smart_minimum_distance != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.broadcast_smart_minimum_distance)
          if (value.position_flags != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.position_flags)
          if (value.position_broadcast_smart_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.position_broadcast_smart_enabled)
          if (value.position_broadcast_secs != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.position_broadcast_secs)
        }

        // Every local starts at its field's default, so a message with no tags decodes to a
        // PositionConfig equal to PositionConfig().
        override fun decode(reader: ProtoReader): PositionConfig {
          var position_broadcast_secs: Int = 0
          var position_broadcast_smart_enabled: Boolean = false
          var position_flags: Int = 0
          var broadcast_smart_minimum_distance: Int = 0
          var broadcast_smart_minimum_interval_secs: Int = 0
          var gps_mode: GpsMode = GpsMode.DISABLED
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> position_broadcast_secs = ProtoAdapter.UINT32.decode(reader)
              2 -> position_broadcast_smart_enabled = ProtoAdapter.BOOL.decode(reader)
              // Read as a plain number, so any bit combination survives, including bits that have
              // no PositionFlags constant.
              3 -> position_flags = ProtoAdapter.UINT32.decode(reader)
              4 -> broadcast_smart_minimum_distance = ProtoAdapter.UINT32.decode(reader)
              5 -> broadcast_smart_minimum_interval_secs = ProtoAdapter.UINT32.decode(reader)
              6 -> try {
                gps_mode = GpsMode.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                // An unrecognised GPS mode number is kept as tag 6 in unknownFields, and gps_mode
                // stays DISABLED.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              else -> reader.readUnknownField(tag)
            }
          }
          return PositionConfig(
            position_broadcast_secs = position_broadcast_secs,
            position_broadcast_smart_enabled = position_broadcast_smart_enabled,
            position_flags = position_flags,
            broadcast_smart_minimum_distance = broadcast_smart_minimum_distance,
            broadcast_smart_minimum_interval_secs = broadcast_smart_minimum_interval_secs,
            gps_mode = gps_mode,
            unknownFields = unknownFields
          )
        }

        // Clears only the unknown bytes; positions and intervals are returned unchanged.
        override fun redact(`value`: PositionConfig): PositionConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Fixed serial version for Java serialization of this message class.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Declares no fields. Every tag read goes to unknownFields and is written back byte for byte, so
   * the section round-trips without being interpreted.
   */
  class PowerConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<PowerConfig, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden and throwing; construct directly.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equal exactly when the held unknown bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PowerConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * Not cached, unlike the classes that declare fields. It is the hash of the unknown bytes,
     * which matches equals comparing only those bytes.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Prints no content even when unknown bytes are held, so two unequal PowerConfigs can print
     * the same.
     */
    override fun toString(): String = "PowerConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): PowerConfig = PowerConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<PowerConfig> = object : ProtoAdapter<PowerConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        PowerConfig::class, 
        "type.googleapis.com/galdevel.Config.PowerConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/config.proto"
      ) {
        // The body is the unknown bytes, so its size is their length.
        override fun encodedSize(`value`: PowerConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: PowerConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: PowerConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): PowerConfig {
          // readUnknownField handles every tag, so the result's unknownFields holds every field of
          // the input body.
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return PowerConfig(unknownFields = unknownFields)
        }

        // Returns an empty PowerConfig, since unknown bytes are its only content.
        override fun redact(`value`: PowerConfig): PowerConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Fixed serial version for Java serialization of this message class.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Network section with no declared fields; like PowerConfig, it only carries its bytes through
   * as unknown fields.
   */
  class NetworkConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<NetworkConfig, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden and throwing; construct directly.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is NetworkConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * The hash of the unknown bytes, computed on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Always prints NetworkConfig{} whatever bytes are held.
     */
    override fun toString(): String = "NetworkConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): NetworkConfig = NetworkConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<NetworkConfig> = object : ProtoAdapter<NetworkConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        NetworkConfig::class, 
        "type.googleapis.com/galdevel.Config.NetworkConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/config.proto"
      ) {
        // Both encode methods write only the unknown bytes, so this is their length.
        override fun encodedSize(`value`: NetworkConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: NetworkConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: NetworkConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): NetworkConfig {
          // Records every tag as unknown; an empty body gives ByteString.EMPTY and so equals
          // NetworkConfig().
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return NetworkConfig(unknownFields = unknownFields)
        }

        // Leaves an empty NetworkConfig.
        override fun redact(`value`: NetworkConfig): NetworkConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Display section with no declared fields; its bytes pass through as unknown fields.
   */
  class DisplayConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<DisplayConfig, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden and throwing; construct directly.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is DisplayConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * The hash of the unknown bytes, matching equals.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Prints DisplayConfig{} even when bytes are held.
     */
    override fun toString(): String = "DisplayConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): DisplayConfig = DisplayConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<DisplayConfig> = object : ProtoAdapter<DisplayConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        DisplayConfig::class, 
        "type.googleapis.com/galdevel.Config.DisplayConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/config.proto"
      ) {
        // The size is exactly the unknown byte count, because nothing else is written.
        override fun encodedSize(`value`: DisplayConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: DisplayConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: DisplayConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): DisplayConfig {
          // Every field read is kept as unknown bytes, in the order read.
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return DisplayConfig(unknownFields = unknownFields)
        }

        // Returns a DisplayConfig with no content.
        override fun redact(`value`: DisplayConfig): DisplayConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * LoRa section. Its defaults, which are never written, are use_preset false, LONG_FAST, region
   * UNSET, hop_limit 0 and the three flags false.
   */
  class LoRaConfig(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    val use_preset: Boolean = false,
    @field:WireField(
      tag = 2,
      adapter = "org.galdevel.proto.Config${'$'}LoRaConfig${'$'}ModemPreset#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    val modem_preset: ModemPreset = ModemPreset.LONG_FAST,
    @field:WireField(
      tag = 3,
      adapter = "org.galdevel.proto.Config${'$'}LoRaConfig${'$'}RegionCode#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    val region: RegionCode = RegionCode.UNSET,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3,
    )
    val hop_limit: Int = 0,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4,
    )
    val tx_enabled: Boolean = false,
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 5,
    )
    val ignore_mqtt: Boolean = false,
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 6,
    )
    val config_ok_to_mqtt: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<LoRaConfig, Nothing>(ADAPTER, unknownFields) {
    // Hidden and throwing; use the constructor or copy.
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Compares unknownFields and all seven fields; an unrecognised region or preset number held in
    // unknownFields makes otherwise equal values unequal.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is LoRaConfig) return false
      if (unknownFields != other.unknownFields) return false
      if (use_preset != other.use_preset) return false
      if (modem_preset != other.modem_preset) return false
      if (region != other.region) return false
      if (hop_limit != other.hop_limit) return false
      if (tx_enabled != other.tx_enabled) return false
      if (ignore_mqtt != other.ignore_mqtt) return false
      if (config_ok_to_mqtt != other.config_ok_to_mqtt) return false
      return true
    }

    // Folds seven fields into the cached hash in declaration order after unknownFields. The two
    // enums use JVM identity hashes, so the value is not stable between runs.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + use_preset.hashCode()
        result = result * 37 + modem_preset.hashCode()
        result = result * 37 + region.hashCode()
        result = result * 37 + hop_limit.hashCode()
        result = result * 37 + tx_enabled.hashCode()
        result = result * 37 + ignore_mqtt.hashCode()
        result = result * 37 + config_ok_to_mqtt.hashCode()
        super.hashCode = result
      }
      return result
    }

    // Prints all seven fields with their enum names, but not unknownFields.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """use_preset=$use_preset"""
      result += """modem_preset=$modem_preset"""
      result += """region=$region"""
      result += """hop_limit=$hop_limit"""
      result += """tx_enabled=$tx_enabled"""
      result += """ignore_mqtt=$ignore_mqtt"""
      result += """config_ok_to_mqtt=$config_ok_to_mqtt"""
      return result.joinToString(prefix = "LoRaConfig{", separator = ", ", postfix = "}")
    }

    // Example: lora.copy(region = RegionCode.EU_868) keeps the other fields and the unknown bytes,
    // and EU_868 is then written as tag 3 with value 1.
    fun copy(
      use_preset: Boolean = this.use_preset,
      modem_preset: ModemPreset = this.modem_preset,
      region: RegionCode = this.region,
      hop_limit: Int = this.hop_limit,
      tx_enabled: Boolean = this.tx_enabled,
      ignore_mqtt: Boolean = this.ignore_mqtt,
      config_ok_to_mqtt: Boolean = this.config_ok_to_mqtt,
      unknownFields: ByteString = this.unknownFields,
    ): LoRaConfig = LoRaConfig(use_preset, modem_preset, region, hop_limit, tx_enabled, ignore_mqtt, config_ok_to_mqtt, unknownFields)

    // UNSET, number 0, is the default, so it is never sent. A number other than 0 or 1 read from
    // the wire stays in unknownFields, and region reads as UNSET.
    enum class RegionCode(
      override val `value`: Int,
    ) : WireEnum {
      UNSET(0),
      EU_868(1),
      ;

      companion object {
        /**
         * Identity value UNSET, matching the region field default that encode skips.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<RegionCode> = object : EnumAdapter<RegionCode>(
          RegionCode::class,
          Syntax.PROTO_3,
          UNSET
        ) {
          override fun fromValue(`value`: Int): RegionCode? = RegionCode.fromValue(`value`)
        }

        /**
         * Maps 0 and 1; anything else gives null, and LoRaConfig's decode then keeps the number in
         * unknownFields.
         */
        @JvmStatic
        fun fromValue(`value`: Int): RegionCode? = when (`value`) {
          0 -> UNSET
          1 -> EU_868
          else -> null
        }
      }
    }

    // Only LONG_FAST, number 0, is known, and it is also the default, so no known value is ever
    // written under tag 2. Any other number read stays only in unknownFields.
    enum class ModemPreset(
      override val `value`: Int,
    ) : WireEnum {
      LONG_FAST(0),
      ;

      companion object {
        /**
         * Identity value LONG_FAST; it matches the modem_preset default that encode skips.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<ModemPreset> = object : EnumAdapter<ModemPreset>(
          ModemPreset::class,
          Syntax.PROTO_3,
          LONG_FAST
        ) {
          override fun fromValue(`value`: Int): ModemPreset? = ModemPreset.fromValue(`value`)
        }

        /**
         * Maps only 0; every other number gives null.
         */
        @JvmStatic
        fun fromValue(`value`: Int): ModemPreset? = when (`value`) {
          0 -> LONG_FAST
          else -> null
        }
      }
    }

    // Adapter for LoRaConfig, used on its own and, through Config, under tag 6.
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<LoRaConfig> = object : ProtoAdapter<LoRaConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        LoRaConfig::class, 
        "type.googleapis.com/galdevel.Config.LoRaConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/config.proto"
      ) {
        // Sizes only the non-default fields. Example: region EU_868, hop_limit 3 and tx_enabled
        // true each cost one tag byte plus one value byte, giving 6 bytes plus unknownFields.size.
        // This must match both encode methods exactly.
        override fun encodedSize(`value`: LoRaConfig): Int {
          var size = value.unknownFields.size
          if (value.use_preset != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.use_preset)
          if (value.modem_preset != ModemPreset.LONG_FAST) size += ModemPreset.ADAPTER.encodedSizeWithTag(2, value.modem_preset)
          if (value.region != RegionCode.UNSET) size += RegionCode.ADAPTER.encodedSizeWithTag(3, value.region)
          if (value.hop_limit != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.hop_limit)
          if (value.tx_enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.tx_enabled)
          if (value.ignore_mqtt != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.ignore_mqtt)
          if (value.config_ok_to_mqtt != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.config_ok_to_mqtt)
          return size
        }

        // Writes tags 1 to 7 in order, skipping defaults, then appends the unknown bytes.
        override fun encode(writer: ProtoWriter, `value`: LoRaConfig) {
          if (value.use_preset != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.use_preset)
          if (value.modem_preset != ModemPreset.LONG_FAST) ModemPreset.ADAPTER.encodeWithTag(writer, 2, value.modem_preset)
          if (value.region != RegionCode.UNSET) RegionCode.ADAPTER.encodeWithTag(writer, 3, value.region)
          if (value.hop_limit != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.hop_limit)
          if (value.tx_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.tx_enabled)
          if (value.ignore_mqtt != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.ignore_mqtt)
          if (value.config_ok_to_mqtt != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.config_ok_to_mqtt)
          writer.writeBytes(value.unknownFields)
        }

        // Steps run from tag 7 down to tag 1 after the unknown bytes, because this writer
        // prepends; the output matches encode's.
        override fun encode(writer: ReverseProtoWriter, `value`: LoRaConfig) {
          writer.writeBytes(value.unknownFields)
          if (value.config_ok_to_mqtt != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.config_ok_to_mqtt)
          if (value.ignore_mqtt != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.ignore_mqtt)
          if (value.tx_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.tx_enabled)
          if (value.hop_limit != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.hop_limit)
          if (value.region != RegionCode.UNSET) RegionCode.ADAPTER.encodeWithTag(writer, 3, value.region)
          if (value.modem_preset != ModemPreset.LONG_FAST) ModemPreset.ADAPTER.encodeWithTag(writer, 2, value.modem_preset)
          if (value.use_preset != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.use_preset)
        }

        // All locals start at the field defaults, so tags that are absent leave those defaults in
        // place.
        override fun decode(reader: ProtoReader): LoRaConfig {
          var use_preset: Boolean = false
          var modem_preset: ModemPreset = ModemPreset.LONG_FAST
          var region: RegionCode = RegionCode.UNSET
          var hop_limit: Int = 0
          var tx_enabled: Boolean = false
          var ignore_mqtt: Boolean = false
          var config_ok_to_mqtt: Boolean = false
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> use_preset = ProtoAdapter.BOOL.decode(reader)
              2 -> try {
                modem_preset = ModemPreset.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                // An unknown preset number is kept under tag 2 in unknownFields, and modem_preset
                // stays LONG_FAST.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              3 -> try {
                region = RegionCode.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                // An unknown region number is kept under tag 3 in unknownFields, and region stays
                // UNSET; re-encoding writes the number back from unknownFields.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              // Stored in a signed Int like the other uint32 fields, so wire values of 2^31 or
              // more read as negative.
              4 -> hop_limit = ProtoAdapter.UINT32.decode(reader)
              5 -> tx_enabled = ProtoAdapter.BOOL.decode(reader)
              6 -> ignore_mqtt = ProtoAdapter.BOOL.decode(reader)
              7 -> config_ok_to_mqtt = ProtoAdapter.BOOL.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return LoRaConfig(
            use_preset = use_preset,
            modem_preset = modem_preset,
            region = region,
            hop_limit = hop_limit,
            tx_enabled = tx_enabled,
            ignore_mqtt = ignore_mqtt,
            config_ok_to_mqtt = config_ok_to_mqtt,
            unknownFields = unknownFields
          )
        }

        // Drops unknown bytes, and with them any preserved region or preset numbers this code does
        // not know; the declared fields are kept.
        override fun redact(`value`: LoRaConfig): LoRaConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Fixed serial version for Java serialization of this message class.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Bluetooth section with no declared fields; its adapter passes the body through as unknown
   * bytes.
   */
  class BluetoothConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<BluetoothConfig, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden and throwing; construct directly.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is BluetoothConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * The hash of the unknown bytes, matching equals.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Always prints BluetoothConfig{}, hiding any held bytes.
     */
    override fun toString(): String = "BluetoothConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): BluetoothConfig = BluetoothConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<BluetoothConfig> = object : ProtoAdapter<BluetoothConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        BluetoothConfig::class, 
        "type.googleapis.com/galdevel.Config.BluetoothConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/config.proto"
      ) {
        // The length of the unknown bytes, which is all that either encode method writes.
        override fun encodedSize(`value`: BluetoothConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: BluetoothConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: BluetoothConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): BluetoothConfig {
          // Keeps every tag as unknown bytes.
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return BluetoothConfig(unknownFields = unknownFields)
        }

        // Returns a BluetoothConfig with no content.
        override fun redact(`value`: BluetoothConfig): BluetoothConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Security section with no declared fields; its body is kept only as unknown bytes.
   */
  class SecurityConfig(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<SecurityConfig, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden and throwing; construct directly.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SecurityConfig) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * The hash of the unknown bytes, computed on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Always prints SecurityConfig{}, so held bytes never appear in log text.
     */
    override fun toString(): String = "SecurityConfig{}"

    fun copy(unknownFields: ByteString = this.unknownFields): SecurityConfig = SecurityConfig(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<SecurityConfig> = object : ProtoAdapter<SecurityConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        SecurityConfig::class, 
        "type.googleapis.com/galdevel.Config.SecurityConfig", 
        Syntax.PROTO_3, 
        null, 
        "galdevel/config.proto"
      ) {
        // Matches both encode methods, which write only the unknown bytes.
        override fun encodedSize(`value`: SecurityConfig): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: SecurityConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: SecurityConfig) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): SecurityConfig {
          // Every field of the body is kept as unknown bytes.
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return SecurityConfig(unknownFields = unknownFields)
        }

        // Clears the held bytes, so the result carries nothing.
        override fun redact(`value`: SecurityConfig): SecurityConfig = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Config's own adapter. Tags 1, 2 and 6 carry sections, and every other tag, including tags of
   * sections that have no field here, is kept in Config's unknownFields.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Config> = object : ProtoAdapter<Config>(
      FieldEncoding.LENGTH_DELIMITED, 
      Config::class, 
      "type.googleapis.com/galdevel.Config", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/config.proto"
    ) {
      // Each present section costs its tag byte, its length prefix and its body. For example, a
      // lora whose body is 6 bytes adds 1 + 1 + 6 = 8 bytes.
      override fun encodedSize(`value`: Config): Int {
        var size = value.unknownFields.size
        // For a message adapter, encodedSizeWithTag includes the length prefix, which it works out
        // from the nested adapter's encodedSize.
        if (value.device != null) size += DeviceConfig.ADAPTER.encodedSizeWithTag(1, value.device)
        if (value.position != null) size += PositionConfig.ADAPTER.encodedSizeWithTag(2, value.position)
        if (value.lora != null) size += LoRaConfig.ADAPTER.encodedSizeWithTag(6, value.lora)
        return size
      }

      // Writes whichever section is present as a nested message, then Config's unknown bytes. The
      // oneof check means at most one of the three branches writes.
      override fun encode(writer: ProtoWriter, `value`: Config) {
        if (value.device != null) DeviceConfig.ADAPTER.encodeWithTag(writer, 1, value.device)
        if (value.position != null) PositionConfig.ADAPTER.encodeWithTag(writer, 2, value.position)
        if (value.lora != null) LoRaConfig.ADAPTER.encodeWithTag(writer, 6, value.lora)
        writer.writeBytes(value.unknownFields)
      }

      // Reverse order for the prepending writer; the result matches the forward encode byte for
      // byte.
      override fun encode(writer: ReverseProtoWriter, `value`: Config) {
        writer.writeBytes(value.unknownFields)
        if (value.lora != null) LoRaConfig.ADAPTER.encodeWithTag(writer, 6, value.lora)
        if (value.position != null) PositionConfig.ADAPTER.encodeWithTag(writer, 2, value.position)
        if (value.device != null) DeviceConfig.ADAPTER.encodeWithTag(writer, 1, value.device)
      }

      // A section that appears twice is replaced by the later copy, not merged with it. Two
      // different sections make the constructor's oneof check throw.
      override fun decode(reader: ProtoReader): Config {
        var device: DeviceConfig? = null
        var position: PositionConfig? = null
        var lora: LoRaConfig? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // The nested decode reads only within this field's length prefix, so the section's
            // inner tags do not mix with Config's tags.
            1 -> device = DeviceConfig.ADAPTER.decode(reader)
            2 -> position = PositionConfig.ADAPTER.decode(reader)
            6 -> lora = LoRaConfig.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The constructor's oneof check runs here, so malformed input with two sections ends in
        // IllegalArgumentException rather than in a Config.
        return Config(
          device = device,
          position = position,
          lora = lora,
          unknownFields = unknownFields
        )
      }

      // Redacts each present section with its own adapter and clears Config's unknown bytes. Which
      // section is set stays the same, so the oneof check passes as it did for the input.
      override fun redact(`value`: Config): Config = value.copy(
        device = value.device?.let(DeviceConfig.ADAPTER::redact),
        position = value.position?.let(PositionConfig.ADAPTER::redact),
        lora = value.lora?.let(LoRaConfig.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serial version for Java serialization of Config.
     */
    private const val serialVersionUID: Long = 0L
  }
}
