/*
 * Holds device display, lock, alert and map settings as one immutable proto3 value and turns it
 * into protobuf bytes and back through the ADAPTER in the companion object. Encoding skips every
 * field still at its default (zero, false, empty bytes, null, or the chosen default enum
 * constant), so a config built with no arguments encodes to nothing but its unknownFields.
 * Decoding starts each field at that same default and overwrites it for each tag read. Tags the
 * decoder does not handle, and enum numbers the enum adapters cannot map, are kept as
 * unknownFields and written out again after the known fields. copy and redact build new instances
 * and never change an existing one.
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
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * An immutable proto3 message for device UI settings. Every field here is optional on the wire and
 * falls back to the default shown. Map here is org.galdevel.proto.Map, not the Kotlin
 * collection.
 */
class DeviceUIConfig(
    /**
     * Version integer
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val version: Int = 0,
    /**
     * Screen brightness
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "screenBrightness",
        schemaIndex = 1,
    )
    val screen_brightness: Int = 0,
    /**
     * Screen timeout
     */
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "screenTimeout",
        schemaIndex = 2,
    )
    val screen_timeout: Int = 0,
    /**
     * Screen lock
     */
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "screenLock",
        schemaIndex = 3,
    )
    val screen_lock: Boolean = false,
    /**
     * Settings lock
     */
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "settingsLock",
        schemaIndex = 4,
    )
    val settings_lock: Boolean = false,
    /**
     * Pin code
     */
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "pinCode",
        schemaIndex = 5,
    )
    val pin_code: Int = 0,
    /**
     * Color theme
     */
    @field:WireField(
        tag = 7,
        adapter = "org.galdevel.proto.Theme#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val theme: Theme = Theme.DARK,
    /**
     * Audible message, banner and ring tone
     */
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "alertEnabled",
        schemaIndex = 7,
    )
    val alert_enabled: Boolean = false,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "bannerEnabled",
        schemaIndex = 8,
    )
    val banner_enabled: Boolean = false,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "ringToneId",
        schemaIndex = 9,
    )
    val ring_tone_id: Int = 0,
    @field:WireField(
        tag = 11,
        adapter = "org.galdevel.proto.Language#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10,
    )
    val language: Language = Language.ENGLISH,
    /**
     * Node list filter
     */
    @field:WireField(
        tag = 12,
        adapter = "org.galdevel.proto.NodeFilter#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "nodeFilter",
        schemaIndex = 11,
    )
    val node_filter: NodeFilter? = null,
    /**
     * Enabled node highlight
     */
    @field:WireField(
        tag = 13,
        adapter = "org.galdevel.proto.NodeHighlight#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "nodeHighlight",
        schemaIndex = 12,
    )
    val node_highlight: NodeHighlight? = null,
    /**
     * Display calibration data
     */
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "calibrationData",
        schemaIndex = 13,
    )
    val calibration_data: ByteString = ByteString.EMPTY,
    /**
     * Map data
     */
    @field:WireField(
        tag = 15,
        adapter = "org.galdevel.proto.Map#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "mapData",
        schemaIndex = 14,
    )
    val map_data: Map? = null,
    @field:WireField(
        tag = 16,
        adapter = "org.galdevel.proto.CompassMode#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "compassMode",
        schemaIndex = 15,
    )
    val compass_mode: CompassMode = CompassMode.DYNAMIC,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "screenRgbColor",
        schemaIndex = 16,
    )
    val screen_rgb_color: Int = 0,
    @field:WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "isClockfaceAnalog",
        schemaIndex = 17,
    )
    val is_clockface_analog: Boolean = false,
    /**
     * GPS format for display on screen
     */
    @field:WireField(
        tag = 19,
        adapter = "org.galdevel.proto.DeviceUIConfig${'$'}GpsCoordinateFormat#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "gpsFormat",
        schemaIndex = 18,
    )
    val gps_format: GpsCoordinateFormat = GpsCoordinateFormat.DEC,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceUIConfig, Nothing>(ADAPTER, unknownFields) {
    // Builds a new config in which every argument left out keeps this object's value.
    // unknownFields is carried over unless passed, so a copy of a decoded message still re-emits
    // the same unrecognised bytes when encoded. Nested message fields are passed along as the same
    // references, and nothing is checked, so any Int fits the unsigned fields.
    fun copy(
        version: Int = this.version,
        screen_brightness: Int = this.screen_brightness,
        screen_timeout: Int = this.screen_timeout,
        screen_lock: Boolean = this.screen_lock,
        settings_lock: Boolean = this.settings_lock,
        pin_code: Int = this.pin_code,
        theme: Theme = this.theme,
        alert_enabled: Boolean = this.alert_enabled,
        banner_enabled: Boolean = this.banner_enabled,
        ring_tone_id: Int = this.ring_tone_id,
        language: Language = this.language,
        node_filter: NodeFilter? = this.node_filter,
        node_highlight: NodeHighlight? = this.node_highlight,
        calibration_data: ByteString = this.calibration_data,
        map_data: Map? = this.map_data,
        compass_mode: CompassMode = this.compass_mode,
        screen_rgb_color: Int = this.screen_rgb_color,
        is_clockface_analog: Boolean = this.is_clockface_analog,
        gps_format: GpsCoordinateFormat = this.gps_format,
        unknownFields: ByteString = this.unknownFields,
    ): DeviceUIConfig = DeviceUIConfig(version, screen_brightness, screen_timeout, screen_lock, settings_lock, pin_code, theme, alert_enabled, banner_enabled, ring_tone_id, language, node_filter, node_highlight, calibration_data, map_data, compass_mode, screen_rgb_color, is_clockface_analog, gps_format, unknownFields)

    // The HIDDEN level keeps this out of Kotlin code entirely. A Java caller that reaches it gets
    // an AssertionError, because this message offers only constructor, copy and ADAPTER.decode for
    // building values.
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Value equality: an identity check, then a type check, then unknownFields, then each of the
    // nineteen fields in declaration order. The first mismatch returns false.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceUIConfig) return false
        // Because unknownFields is compared, a decoded message that carried extra wire data is not
        // equal to one built in code with the same nineteen field values.
        if (unknownFields != other.unknownFields) return false
        if (version != other.version) return false
        if (screen_brightness != other.screen_brightness) return false
        if (screen_timeout != other.screen_timeout) return false
        if (screen_lock != other.screen_lock) return false
        if (settings_lock != other.settings_lock) return false
        if (pin_code != other.pin_code) return false
        if (theme != other.theme) return false
        if (alert_enabled != other.alert_enabled) return false
        if (banner_enabled != other.banner_enabled) return false
        if (ring_tone_id != other.ring_tone_id) return false
        if (language != other.language) return false
        // Nested messages are compared with their own equals, and two nulls count as equal, so an
        // absent filter only matches another absent filter.
        if (node_filter != other.node_filter) return false
        if (node_highlight != other.node_highlight) return false
        // ByteString equality compares contents, so two separately built byte strings with the
        // same bytes are equal here.
        if (calibration_data != other.calibration_data) return false
        if (map_data != other.map_data) return false
        if (compass_mode != other.compass_mode) return false
        if (screen_rgb_color != other.screen_rgb_color) return false
        if (is_clockface_analog != other.is_clockface_analog) return false
        if (gps_format != other.gps_format) return false
        return true
    }

    // Caches the result in the inherited hashCode field, where 0 means not computed yet. A hash
    // that really comes out as 0 is therefore recomputed on every call, but the answer stays the
    // same because the object cannot change.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            // Folds unknownFields and then each field in the same order as equals, multiplying by
            // 37 at each step and letting Int overflow wrap. Equal objects always give equal
            // hashes. For example, with a starting hash h and version 2, the next value is h*37
            // plus the hash of 2, which is 2.
            result = unknownFields.hashCode()
            result = result * 37 + version.hashCode()
            result = result * 37 + screen_brightness.hashCode()
            result = result * 37 + screen_timeout.hashCode()
            result = result * 37 + screen_lock.hashCode()
            result = result * 37 + settings_lock.hashCode()
            result = result * 37 + pin_code.hashCode()
            result = result * 37 + theme.hashCode()
            result = result * 37 + alert_enabled.hashCode()
            result = result * 37 + banner_enabled.hashCode()
            result = result * 37 + ring_tone_id.hashCode()
            result = result * 37 + language.hashCode()
            // A null nested message adds 0, so the order of nulls still affects the result through
            // the later multiplications.
            result = result * 37 + (node_filter?.hashCode() ?: 0)
            result = result * 37 + (node_highlight?.hashCode() ?: 0)
            result = result * 37 + calibration_data.hashCode()
            result = result * 37 + (map_data?.hashCode() ?: 0)
            result = result * 37 + compass_mode.hashCode()
            result = result * 37 + screen_rgb_color.hashCode()
            result = result * 37 + is_clockface_analog.hashCode()
            result = result * 37 + gps_format.hashCode()
            hashCode = result
        }
        return result
    }

    // Renders the fields as name=value pairs in declaration order. unknownFields is never
    // included, so two unequal configs can print the same text.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """version=$version"""
        result += """screen_brightness=$screen_brightness"""
        result += """screen_timeout=$screen_timeout"""
        result += """screen_lock=$screen_lock"""
        result += """settings_lock=$settings_lock"""
        result += """pin_code=$pin_code"""
        result += """theme=$theme"""
        result += """alert_enabled=$alert_enabled"""
        result += """banner_enabled=$banner_enabled"""
        result += """ring_tone_id=$ring_tone_id"""
        result += """language=$language"""
        // Nullable nested messages are listed only when present, while every scalar field is
        // always shown even at its default.
        if (node_filter != null) result += """node_filter=$node_filter"""
        if (node_highlight != null) result += """node_highlight=$node_highlight"""
        result += """calibration_data=$calibration_data"""
        if (map_data != null) result += """map_data=$map_data"""
        result += """compass_mode=$compass_mode"""
        result += """screen_rgb_color=$screen_rgb_color"""
        result += """is_clockface_analog=$is_clockface_analog"""
        result += """gps_format=$gps_format"""
        // With all defaults the output begins "DeviceUIConfig{version=0, screen_brightness=0, ..."
        // and ends with the gps_format entry and a closing brace.
        return result.joinToString(prefix = "DeviceUIConfig{", separator = ", ", postfix = "}")
    }

    // Coordinate notation chosen for display. Each constant's value is the number written on the
    // wire, not its ordinal, so changing a value changes how stored or transmitted configs are
    // read.
    enum class GpsCoordinateFormat(
        override val value: Int,
    ) : WireEnum {
        /**
         * Value 0 is the proto3 default. A gps_format field holding DEC is left out of the
         * encoding entirely, and a missing tag 19 decodes back to DEC.
         */
        DEC(0),
        DMS(1),
        UTM(2),
        MGRS(3),
        OLC(4),
        OSGR(5),
        MLS(6),
        ;

        companion object {
            /**
             * Enum adapter for proto3, with DEC passed as the identity value. Its decode reads a
             * varint and asks fromValue for the constant, and a number with no constant makes it
             * throw EnumConstantNotFoundException, which the message decoder catches for tag 19.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<GpsCoordinateFormat> = object : EnumAdapter<GpsCoordinateFormat>(
                GpsCoordinateFormat::class,
                Syntax.PROTO_3,
                DEC,
            ) {
                // Delegates to the companion's fromValue so the number-to-constant table exists in
                // one place only.
                override fun fromValue(value: Int): GpsCoordinateFormat? = GpsCoordinateFormat.fromValue(value)
            }

            @JvmStatic
            fun fromValue(value: Int): GpsCoordinateFormat? = when (value) {
                0 -> DEC
                1 -> DMS
                2 -> UTM
                3 -> MGRS
                4 -> OLC
                5 -> OSGR
                6 -> MLS
                else -> null
            }
        }
    }

    // Holds the message adapter that every encode and decode of this type goes through.
    companion object {
        /**
         * Adapter for the whole message. It is length-delimited when nested in another message, is
         * tagged with proto3 syntax and this type's URL, has a null identity value, and names its
         * schema source file.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<DeviceUIConfig> = object : ProtoAdapter<DeviceUIConfig>(
            FieldEncoding.LENGTH_DELIMITED,
            DeviceUIConfig::class,
            "type.googleapis.com/galdevel.DeviceUIConfig",
            Syntax.PROTO_3,
            null,
            "galdevel/device_ui.proto",
        ) {
            // Must predict exactly the bytes that encode writes. It starts from the raw
            // unknownFields length and adds tag plus payload size for each field whose value
            // differs from its default. The skip conditions must stay identical to both encode
            // methods, or length prefixes of enclosing messages go wrong. For example, with only
            // version = 150 set, field 1 costs one tag byte plus a two-byte varint, so the size is
            // 3.
            override fun encodedSize(value: DeviceUIConfig): Int {
                var size = value.unknownFields.size
                if (value.version != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.version)
                if (value.screen_brightness != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.screen_brightness)
                if (value.screen_timeout != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.screen_timeout)
                // A Boolean field costs bytes only when true, so a config with every flag off
                // spends nothing on tags 4, 5, 8, 9 and 18.
                if (value.screen_lock != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.screen_lock)
                if (value.settings_lock != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.settings_lock)
                if (value.pin_code != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(6, value.pin_code)
                if (value.theme != Theme.DARK) size += Theme.ADAPTER.encodedSizeWithTag(7, value.theme)
                if (value.alert_enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.alert_enabled)
                if (value.banner_enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.banner_enabled)
                if (value.ring_tone_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(10, value.ring_tone_id)
                if (value.language != Language.ENGLISH) size += Language.ADAPTER.encodedSizeWithTag(11, value.language)
                if (value.node_filter != null) size += NodeFilter.ADAPTER.encodedSizeWithTag(12, value.node_filter)
                if (value.node_highlight != null) size += NodeHighlight.ADAPTER.encodedSizeWithTag(13, value.node_highlight)
                // The comparison is by content, so any empty byte string, not only the EMPTY
                // instance, is skipped and decodes back as EMPTY.
                if (value.calibration_data != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(14, value.calibration_data)
                if (value.map_data != null) size += Map.ADAPTER.encodedSizeWithTag(15, value.map_data)
                if (value.compass_mode != CompassMode.DYNAMIC) size += CompassMode.ADAPTER.encodedSizeWithTag(16, value.compass_mode)
                if (value.screen_rgb_color != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(17, value.screen_rgb_color)
                if (value.is_clockface_analog != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(18, value.is_clockface_analog)
                if (value.gps_format != GpsCoordinateFormat.DEC) size += GpsCoordinateFormat.ADAPTER.encodedSizeWithTag(19, value.gps_format)
                return size
            }

            // Writes the known fields in ascending tag order and then appends unknownFields.
            override fun encode(writer: ProtoWriter, value: DeviceUIConfig) {
                if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.version)
                if (value.screen_brightness != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.screen_brightness)
                if (value.screen_timeout != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.screen_timeout)
                if (value.screen_lock != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.screen_lock)
                if (value.settings_lock != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.settings_lock)
                if (value.pin_code != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.pin_code)
                if (value.theme != Theme.DARK) Theme.ADAPTER.encodeWithTag(writer, 7, value.theme)
                if (value.alert_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.alert_enabled)
                if (value.banner_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.banner_enabled)
                if (value.ring_tone_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.ring_tone_id)
                if (value.language != Language.ENGLISH) Language.ADAPTER.encodeWithTag(writer, 11, value.language)
                if (value.node_filter != null) NodeFilter.ADAPTER.encodeWithTag(writer, 12, value.node_filter)
                if (value.node_highlight != null) NodeHighlight.ADAPTER.encodeWithTag(writer, 13, value.node_highlight)
                if (value.calibration_data != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 14, value.calibration_data)
                if (value.map_data != null) Map.ADAPTER.encodeWithTag(writer, 15, value.map_data)
                if (value.compass_mode != CompassMode.DYNAMIC) CompassMode.ADAPTER.encodeWithTag(writer, 16, value.compass_mode)
                if (value.screen_rgb_color != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 17, value.screen_rgb_color)
                if (value.is_clockface_analog != false) ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.is_clockface_analog)
                if (value.gps_format != GpsCoordinateFormat.DEC) GpsCoordinateFormat.ADAPTER.encodeWithTag(writer, 19, value.gps_format)
                // The unknown bytes always go last, so re-encoding a decoded message moves
                // unrecognised fields after the known ones even if they were interleaved on input.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the steps run in the opposite
            // order: unknownFields first, then tags 19 down to 1. The finished bytes match the
            // forward encode. Any field added here must go in mirrored position.
            override fun encode(writer: ReverseProtoWriter, value: DeviceUIConfig) {
                writer.writeBytes(value.unknownFields)
                if (value.gps_format != GpsCoordinateFormat.DEC) GpsCoordinateFormat.ADAPTER.encodeWithTag(writer, 19, value.gps_format)
                if (value.is_clockface_analog != false) ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.is_clockface_analog)
                if (value.screen_rgb_color != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 17, value.screen_rgb_color)
                if (value.compass_mode != CompassMode.DYNAMIC) CompassMode.ADAPTER.encodeWithTag(writer, 16, value.compass_mode)
                if (value.map_data != null) Map.ADAPTER.encodeWithTag(writer, 15, value.map_data)
                if (value.calibration_data != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 14, value.calibration_data)
                if (value.node_highlight != null) NodeHighlight.ADAPTER.encodeWithTag(writer, 13, value.node_highlight)
                if (value.node_filter != null) NodeFilter.ADAPTER.encodeWithTag(writer, 12, value.node_filter)
                if (value.language != Language.ENGLISH) Language.ADAPTER.encodeWithTag(writer, 11, value.language)
                if (value.ring_tone_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.ring_tone_id)
                if (value.banner_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.banner_enabled)
                if (value.alert_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.alert_enabled)
                if (value.theme != Theme.DARK) Theme.ADAPTER.encodeWithTag(writer, 7, value.theme)
                if (value.pin_code != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.pin_code)
                if (value.settings_lock != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.settings_lock)
                if (value.screen_lock != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.screen_lock)
                if (value.screen_timeout != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.screen_timeout)
                if (value.screen_brightness != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.screen_brightness)
                if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.version)
            }

            // Seeds every field with its default and opens the message with beginMessage. It then
            // reads tags until nextTag returns -1 at the end of this message's bytes. When a tag
            // repeats, the last occurrence wins, and for nested messages at tags 12, 13 and 15 the
            // later value replaces the earlier one rather than merging with it.
            override fun decode(reader: ProtoReader): DeviceUIConfig {
                var version = 0
                var screen_brightness = 0
                var screen_timeout = 0
                var screen_lock = false
                var settings_lock = false
                var pin_code = 0
                var theme: Theme = Theme.DARK
                var alert_enabled = false
                var banner_enabled = false
                var ring_tone_id = 0
                var language: Language = Language.ENGLISH
                var node_filter: NodeFilter? = null
                var node_highlight: NodeHighlight? = null
                var calibration_data: ByteString = ByteString.EMPTY
                var map_data: Map? = null
                var compass_mode: CompassMode = CompassMode.DYNAMIC
                var screen_rgb_color = 0
                var is_clockface_analog = false
                var gps_format: GpsCoordinateFormat = GpsCoordinateFormat.DEC
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // UINT32 values are held in a signed Int. Numbers above Int.MAX_VALUE show
                        // up negative here and encode back to the same unsigned number.
                        1 -> version = ProtoAdapter.UINT32.decode(reader)
                        2 -> screen_brightness = ProtoAdapter.UINT32.decode(reader)
                        3 -> screen_timeout = ProtoAdapter.UINT32.decode(reader)
                        4 -> screen_lock = ProtoAdapter.BOOL.decode(reader)
                        5 -> settings_lock = ProtoAdapter.BOOL.decode(reader)
                        6 -> pin_code = ProtoAdapter.UINT32.decode(reader)
                        // An unrecognised theme number is not an error. It is kept as an unknown
                        // varint under tag 7 and theme keeps whatever it held before. The three
                        // other enum tags below follow the same pattern.
                        7 -> try { theme = Theme.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        8 -> alert_enabled = ProtoAdapter.BOOL.decode(reader)
                        9 -> banner_enabled = ProtoAdapter.BOOL.decode(reader)
                        10 -> ring_tone_id = ProtoAdapter.UINT32.decode(reader)
                        11 -> try { language = Language.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        // A nested message is read through its own adapter, which consumes the
                        // length-prefixed bytes for tag 12.
                        12 -> node_filter = NodeFilter.ADAPTER.decode(reader)
                        13 -> node_highlight = NodeHighlight.ADAPTER.decode(reader)
                        14 -> calibration_data = ProtoAdapter.BYTES.decode(reader)
                        15 -> map_data = Map.ADAPTER.decode(reader)
                        16 -> try { compass_mode = CompassMode.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        17 -> screen_rgb_color = ProtoAdapter.UINT32.decode(reader)
                        18 -> is_clockface_analog = ProtoAdapter.BOOL.decode(reader)
                        // For example, tag 19 carrying 9 makes fromValue return null, so the
                        // adapter throws. gps_format stays DEC and the pair (19, 9) lands in
                        // unknownFields, so encoding the result writes 19:9 again.
                        19 -> try { gps_format = GpsCoordinateFormat.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        else -> reader.readUnknownField(tag)
                    }
                }
                // endMessageAndGetUnknownFields must run after the loop with the token from
                // beginMessage. It closes this message and returns every byte kept by
                // readUnknownField or addUnknownField, which becomes the new object's
                // unknownFields.
                return DeviceUIConfig(
                    version = version,
                    screen_brightness = screen_brightness,
                    screen_timeout = screen_timeout,
                    screen_lock = screen_lock,
                    settings_lock = settings_lock,
                    pin_code = pin_code,
                    theme = theme,
                    alert_enabled = alert_enabled,
                    banner_enabled = banner_enabled,
                    ring_tone_id = ring_tone_id,
                    language = language,
                    node_filter = node_filter,
                    node_highlight = node_highlight,
                    calibration_data = calibration_data,
                    map_data = map_data,
                    compass_mode = compass_mode,
                    screen_rgb_color = screen_rgb_color,
                    is_clockface_analog = is_clockface_analog,
                    gps_format = gps_format,
                    unknownFields = reader.endMessageAndGetUnknownFields(token),
                )
            }

            // Returns a copy in which nested messages go through their own adapters' redact and
            // unknownFields is emptied. All scalar, enum and byte fields, pin_code included, are
            // kept unchanged. Absent nested messages stay null.
            override fun redact(value: DeviceUIConfig): DeviceUIConfig {
                return value.copy(
                    node_filter = value.node_filter?.let(NodeFilter.ADAPTER::redact),
                    node_highlight = value.node_highlight?.let(NodeHighlight.ADAPTER::redact),
                    map_data = value.map_data?.let(Map.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY,
                )
            }
        }

        /**
         * Fixed version id used when Java serialization writes or reads this class.
         */
        private const val serialVersionUID = 0L
    }
}
