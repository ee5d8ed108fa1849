/*
 * Defines MapReport as an immutable proto3 message, with a ProtoAdapter that turns it into bytes
 * and back for the schema type galdevel.MapReport. The adapter writes a field only when its value
 * differs from that field's default. When decoding, any field that is absent falls back to the
 * same default, so a value equal to its default gives the same object after a round trip. Tags the
 * adapter does not know, and enum numbers that have no matching constant, are kept in
 * unknownFields and written out again unchanged. equals, hashCode and toString all read the same
 * fourteen fields, plus unknownFields in equals and hashCode.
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
 * Each WireField annotation ties a property to its tag, its adapter and its JSON name.
 * OMIT_IDENTITY means the default value is never written. The defaults set here are the same ones
 * used by the encode checks and by the start values in decode. If you change a default, change it
 * in all of those places, or a value may be dropped on encode and then read back as a different
 * default. unknownFields holds the raw bytes of tags that were not recognised.
 */
class MapReport(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "longName",
        schemaIndex = 0,
    )
    val long_name: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "shortName",
        schemaIndex = 1,
    )
    val short_name: String = "",
    @field:WireField(
        tag = 3,
        adapter = "org.galdevel.proto.Config${'$'}DeviceConfig${'$'}Role#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val role: Config.DeviceConfig.Role = Config.DeviceConfig.Role.CLIENT,
    @field:WireField(
        tag = 4,
        adapter = "org.galdevel.proto.HardwareModel#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "hwModel",
        schemaIndex = 3,
    )
    val hw_model: HardwareModel = HardwareModel.UNSET,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "firmwareVersion",
        schemaIndex = 4,
    )
    val firmware_version: String = "",
    @field:WireField(
        tag = 6,
        adapter = "org.galdevel.proto.Config${'$'}LoRaConfig${'$'}RegionCode#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val region: Config.LoRaConfig.RegionCode = Config.LoRaConfig.RegionCode.UNSET,
    @field:WireField(
        tag = 7,
        adapter = "org.galdevel.proto.Config${'$'}LoRaConfig${'$'}ModemPreset#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "modemPreset",
        schemaIndex = 6,
    )
    val modem_preset: Config.LoRaConfig.ModemPreset = Config.LoRaConfig.ModemPreset.LONG_FAST,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "hasDefaultChannel",
        schemaIndex = 7,
    )
    val has_default_channel: Boolean = false,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "latitudeI",
        schemaIndex = 8,
    )
    val latitude_i: Int = 0,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "longitudeI",
        schemaIndex = 9,
    )
    val longitude_i: Int = 0,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10,
    )
    val altitude: Int = 0,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "positionPrecision",
        schemaIndex = 11,
    )
    val position_precision: Int = 0,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "numOnlineLocalNodes",
        schemaIndex = 12,
    )
    val num_online_local_nodes: Int = 0,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "hasOptedReportLocation",
        schemaIndex = 13,
    )
    val has_opted_report_location: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MapReport, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws. Being deprecated at level HIDDEN keeps Kotlin callers from seeing it at all,
    // so use copy instead.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // unknownFields is part of equality, so two reports with the same fields but different
    // unrecognised bytes are not equal. This matches hashCode, which also mixes in unknownFields.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MapReport) return false
        if (unknownFields != other.unknownFields) return false
        if (long_name != other.long_name) return false
        if (short_name != other.short_name) return false
        if (role != other.role) return false
        if (hw_model != other.hw_model) return false
        if (firmware_version != other.firmware_version) return false
        if (region != other.region) return false
        if (modem_preset != other.modem_preset) return false
        if (has_default_channel != other.has_default_channel) return false
        if (latitude_i != other.latitude_i) return false
        if (longitude_i != other.longitude_i) return false
        if (altitude != other.altitude) return false
        if (position_precision != other.position_precision) return false
        if (num_online_local_nodes != other.num_online_local_nodes) return false
        if (has_opted_report_location != other.has_opted_report_location) return false
        return true
    }

    // The hash is cached in the base class's hashCode slot, and 0 means it has not been worked out
    // yet. A report whose hash really is 0 is worked out again on each call and gives the same
    // value. The cache is safe only because every property is a val.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and then adds the next field's hash, so changing the
            // order of fields changes the result. For example, with a running total of 2 and a
            // next hash of 5, the new total is 2*37+5 = 79. Int overflow wraps around silently.
            result = result * 37 + long_name.hashCode()
            result = result * 37 + short_name.hashCode()
            result = result * 37 + role.hashCode()
            result = result * 37 + hw_model.hashCode()
            result = result * 37 + firmware_version.hashCode()
            result = result * 37 + region.hashCode()
            result = result * 37 + modem_preset.hashCode()
            result = result * 37 + has_default_channel.hashCode()
            result = result * 37 + latitude_i.hashCode()
            result = result * 37 + longitude_i.hashCode()
            result = result * 37 + altitude.hashCode()
            result = result * 37 + position_precision.hashCode()
            result = result * 37 + num_online_local_nodes.hashCode()
            result = result * 37 + has_opted_report_location.hashCode()
            super.hashCode = result
        }
        return result
    }

    // Every field is printed, including those still at their defaults. The string fields go
    // through Wire's sanitize helper. Enums, numbers and booleans are printed as they are.
    // unknownFields is left out.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "long_name=${sanitize(long_name)}"
        result += "short_name=${sanitize(short_name)}"
        result += "role=$role"
        result += "hw_model=$hw_model"
        result += "firmware_version=${sanitize(firmware_version)}"
        result += "region=$region"
        result += "modem_preset=$modem_preset"
        result += "has_default_channel=$has_default_channel"
        result += "latitude_i=$latitude_i"
        result += "longitude_i=$longitude_i"
        result += "altitude=$altitude"
        result += "position_precision=$position_precision"
        result += "num_online_local_nodes=$num_online_local_nodes"
        result += "has_opted_report_location=$has_opted_report_location"
        return result.joinToString(prefix = "MapReport{", separator = ", ", postfix = "}")
    }

    // Each parameter defaults to this report's current value. So report.copy(altitude = 120) keeps
    // the other thirteen fields and unknownFields, and changes only altitude. redact also depends
    // on this method.
    fun copy(
        long_name: String = this.long_name,
        short_name: String = this.short_name,
        role: Config.DeviceConfig.Role = this.role,
        hw_model: HardwareModel = this.hw_model,
        firmware_version: String = this.firmware_version,
        region: Config.LoRaConfig.RegionCode = this.region,
        modem_preset: Config.LoRaConfig.ModemPreset = this.modem_preset,
        has_default_channel: Boolean = this.has_default_channel,
        latitude_i: Int = this.latitude_i,
        longitude_i: Int = this.longitude_i,
        altitude: Int = this.altitude,
        position_precision: Int = this.position_precision,
        num_online_local_nodes: Int = this.num_online_local_nodes,
        has_opted_report_location: Boolean = this.has_opted_report_location,
        unknownFields: ByteString = this.unknownFields,
    ): MapReport = MapReport(
        long_name,
        short_name,
        role,
        hw_model,
        firmware_version,
        region,
        modem_preset,
        has_default_channel,
        latitude_i,
        longitude_i,
        altitude,
        position_precision,
        num_online_local_nodes,
        has_opted_report_location,
        unknownFields,
    )

    // @JvmField exposes ADAPTER to Java as a static field. The Message base class is passed this
    // adapter through the constructor.
    companion object {
        // The adapter is length-delimited when nested in another message. It is registered under a
        // type URL and under the schema file galdevel/mqtt.proto, and it uses proto3 rules.
        @JvmField
        val ADAPTER: ProtoAdapter<MapReport> =
            object : ProtoAdapter<MapReport>(
                FieldEncoding.LENGTH_DELIMITED,
                MapReport::class,
                "type.googleapis.com/galdevel.MapReport",
                Syntax.PROTO_3,
                null,
                "galdevel/mqtt.proto",
            ) {
                // Must skip exactly the same fields that encode skips, or the size of a length
                // prefix will not match the bytes written. Every tag here is at most 14, so each
                // key takes one byte. For example, long_name "abc" costs 1 key byte, 1 length byte
                // and 3 data bytes, which is 5. Each SFIXED32 coordinate always costs 1+4 = 5
                // bytes, whatever its sign. A negative altitude costs 1+10 = 11 bytes, because
                // INT32 sign-extends to a ten-byte varint.
                override fun encodedSize(value: MapReport): Int {
                    var size = value.unknownFields.size
                    if (value.long_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.long_name)
                    if (value.short_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.short_name)
                    if (value.role != Config.DeviceConfig.Role.CLIENT) size += Config.DeviceConfig.Role.ADAPTER.encodedSizeWithTag(3, value.role)
                    if (value.hw_model != HardwareModel.UNSET) size += HardwareModel.ADAPTER.encodedSizeWithTag(4, value.hw_model)
                    if (value.firmware_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.firmware_version)
                    if (value.region != Config.LoRaConfig.RegionCode.UNSET) size += Config.LoRaConfig.RegionCode.ADAPTER.encodedSizeWithTag(6, value.region)
                    if (value.modem_preset != Config.LoRaConfig.ModemPreset.LONG_FAST) size += Config.LoRaConfig.ModemPreset.ADAPTER.encodedSizeWithTag(7, value.modem_preset)
                    if (value.has_default_channel != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.has_default_channel)
                    if (value.latitude_i != 0) size += ProtoAdapter.SFIXED32.encodedSizeWithTag(9, value.latitude_i)
                    if (value.longitude_i != 0) size += ProtoAdapter.SFIXED32.encodedSizeWithTag(10, value.longitude_i)
                    if (value.altitude != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.altitude)
                    if (value.position_precision != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(12, value.position_precision)
                    if (value.num_online_local_nodes != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(13, value.num_online_local_nodes)
                    if (value.has_opted_report_location != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.has_opted_report_location)
                    return size
                }

                // Writes the fields in ascending tag order and the unknown bytes last. A field
                // equal to its default produces no bytes, so an all-default report with no unknown
                // fields encodes to nothing.
                override fun encode(
                    writer: ProtoWriter,
                    value: MapReport,
                ) {
                    if (value.long_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.long_name)
                    if (value.short_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.short_name)
                    if (value.role != Config.DeviceConfig.Role.CLIENT) Config.DeviceConfig.Role.ADAPTER.encodeWithTag(writer, 3, value.role)
                    if (value.hw_model != HardwareModel.UNSET) HardwareModel.ADAPTER.encodeWithTag(writer, 4, value.hw_model)
                    if (value.firmware_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.firmware_version)
                    if (value.region != Config.LoRaConfig.RegionCode.UNSET) Config.LoRaConfig.RegionCode.ADAPTER.encodeWithTag(writer, 6, value.region)
                    if (value.modem_preset != Config.LoRaConfig.ModemPreset.LONG_FAST) Config.LoRaConfig.ModemPreset.ADAPTER.encodeWithTag(writer, 7, value.modem_preset)
                    if (value.has_default_channel != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.has_default_channel)
                    if (value.latitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 9, value.latitude_i)
                    if (value.longitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 10, value.longitude_i)
                    if (value.altitude != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.altitude)
                    if (value.position_precision != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.position_precision)
                    if (value.num_online_local_nodes != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.num_online_local_nodes)
                    if (value.has_opted_report_location != false) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.has_opted_report_location)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter builds output from the end backwards, so the steps run in
                // reverse. Unknown bytes go first, then tags 14 down to 1. The result is then the
                // same byte order that the forward encode produces. Any field added to the forward
                // encode must also be added here, in its mirrored position.
                override fun encode(
                    writer: ReverseProtoWriter,
                    value: MapReport,
                ) {
                    writer.writeBytes(value.unknownFields)
                    if (value.has_opted_report_location != false) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.has_opted_report_location)
                    if (value.num_online_local_nodes != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.num_online_local_nodes)
                    if (value.position_precision != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.position_precision)
                    if (value.altitude != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.altitude)
                    if (value.longitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 10, value.longitude_i)
                    if (value.latitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 9, value.latitude_i)
                    if (value.has_default_channel != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.has_default_channel)
                    if (value.modem_preset != Config.LoRaConfig.ModemPreset.LONG_FAST) Config.LoRaConfig.ModemPreset.ADAPTER.encodeWithTag(writer, 7, value.modem_preset)
                    if (value.region != Config.LoRaConfig.RegionCode.UNSET) Config.LoRaConfig.RegionCode.ADAPTER.encodeWithTag(writer, 6, value.region)
                    if (value.firmware_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.firmware_version)
                    if (value.hw_model != HardwareModel.UNSET) HardwareModel.ADAPTER.encodeWithTag(writer, 4, value.hw_model)
                    if (value.role != Config.DeviceConfig.Role.CLIENT) Config.DeviceConfig.Role.ADAPTER.encodeWithTag(writer, 3, value.role)
                    if (value.short_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.short_name)
                    if (value.long_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.long_name)
                }

                // Decoding returns a new report and never changes an existing one.
                override fun decode(reader: ProtoReader): MapReport {
                    // These start values are the defaults that stand for any tag missing from the
                    // input.
                    var long_name: String = ""
                    var short_name: String = ""
                    var role: Config.DeviceConfig.Role = Config.DeviceConfig.Role.CLIENT
                    var hw_model: HardwareModel = HardwareModel.UNSET
                    var firmware_version: String = ""
                    var region: Config.LoRaConfig.RegionCode = Config.LoRaConfig.RegionCode.UNSET
                    var modem_preset: Config.LoRaConfig.ModemPreset = Config.LoRaConfig.ModemPreset.LONG_FAST
                    var has_default_channel: Boolean = false
                    var latitude_i: Int = 0
                    var longitude_i: Int = 0
                    var altitude: Int = 0
                    var position_precision: Int = 0
                    var num_online_local_nodes: Int = 0
                    var has_opted_report_location: Boolean = false
                    // forEachTag reads tags until the message ends and returns the bytes that were
                    // set aside as unknown. If a tag appears more than once, the last one read
                    // wins. For example, tag 1 holding "a" and then "b" gives long_name "b".
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> long_name = ProtoAdapter.STRING.decode(reader)
                            2 -> short_name = ProtoAdapter.STRING.decode(reader)
                            // If an enum number has no constant, the field keeps its default. The
                            // raw number is stored as a VARINT unknown field, so re-encoding still
                            // sends it. The same handling applies to tags 4, 6 and 7.
                            3 -> try {
                                role = Config.DeviceConfig.Role.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            4 -> try {
                                hw_model = HardwareModel.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            5 -> firmware_version = ProtoAdapter.STRING.decode(reader)
                            6 -> try {
                                region = Config.LoRaConfig.RegionCode.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            7 -> try {
                                modem_preset = Config.LoRaConfig.ModemPreset.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            8 -> has_default_channel = ProtoAdapter.BOOL.decode(reader)
                            9 -> latitude_i = ProtoAdapter.SFIXED32.decode(reader)
                            10 -> longitude_i = ProtoAdapter.SFIXED32.decode(reader)
                            11 -> altitude = ProtoAdapter.INT32.decode(reader)
                            // UINT32 values go into a signed Int. A wire value above Int.MAX_VALUE
                            // therefore reads as negative: 4294967295 comes back as -1, and it is
                            // written out again as the same unsigned varint.
                            12 -> position_precision = ProtoAdapter.UINT32.decode(reader)
                            13 -> num_online_local_nodes = ProtoAdapter.UINT32.decode(reader)
                            14 -> has_opted_report_location = ProtoAdapter.BOOL.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Builds the report with named arguments, so the order of properties in the
                    // constructor does not matter here.
                    return MapReport(
                        long_name = long_name,
                        short_name = short_name,
                        role = role,
                        hw_model = hw_model,
                        firmware_version = firmware_version,
                        region = region,
                        modem_preset = modem_preset,
                        has_default_channel = has_default_channel,
                        latitude_i = latitude_i,
                        longitude_i = longitude_i,
                        altitude = altitude,
                        position_precision = position_precision,
                        num_online_local_nodes = num_online_local_nodes,
                        has_opted_report_location = has_opted_report_location,
                        unknownFields = unknownFields,
                    )
                }

                // Only unknownFields is cleared. No property is marked as redacted, so all
                // fourteen known fields are kept in the result.
                override fun redact(value: MapReport): MapReport = value.copy(
                    unknownFields = ByteString.EMPTY,
                )
            }

        // Fixes the Java serialization version identifier for the class.
        private const val serialVersionUID: Long = 0L
    }
}
