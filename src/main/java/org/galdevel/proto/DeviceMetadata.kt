/*
 * Holds a device's reported capabilities and identity as an immutable proto3 message, and converts
 * it to and from the protobuf binary format through the Wire library. The class carries twelve
 * tagged fields plus the raw bytes of any fields it does not recognise. Equality, hashing,
 * printing and copying all read those same fields. The companion ADAPTER does the binary work:
 * encodedSize and either encode run when writing, decode rebuilds an instance from a ProtoReader,
 * and redact strips the unknown bytes. Any field left at its default (empty string, zero, false,
 * CLIENT or UNSET) is skipped when encoding and comes back as that default when decoding, so an
 * absent field and a default one cannot be told apart.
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
 * Each constructor property maps to the numbered tag in its WireField annotation. The jsonName
 * entries give camelCase JSON names for the snake_case properties, while the camelCase ones need
 * none. The three Int properties use the UINT32 adapter, so a wire value above 2147483647 lands in
 * Kotlin as a negative Int; for example, 4294967295 is read as -1. unknownFields keeps the bytes
 * of unrecognised tags and unmapped enum numbers, so encoding writes them back out.
 */
class DeviceMetadata(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "firmwareVersion", schemaIndex = 0)
    val firmware_version: String = "",

    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "deviceStateVersion", schemaIndex = 1)
    val device_state_version: Int = 0,

    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val canShutdown: Boolean = false,

    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
    val hasWifi: Boolean = false,

    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
    val hasBluetooth: Boolean = false,

    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 5)
    val hasEthernet: Boolean = false,

    @field:WireField(tag = 7, adapter = "org.galdevel.proto.Config${'$'}DeviceConfig${'$'}Role#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 6)
    val role: Config.DeviceConfig.Role = Config.DeviceConfig.Role.CLIENT,

    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "positionFlags", schemaIndex = 7)
    val position_flags: Int = 0,

    @field:WireField(tag = 9, adapter = "org.galdevel.proto.HardwareModel#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "hwModel", schemaIndex = 8)
    val hw_model: HardwareModel = HardwareModel.UNSET,

    @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 9)
    val hasRemoteHardware: Boolean = false,

    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 10)
    val hasPKC: Boolean = false,

    @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "excludedModules", schemaIndex = 11)
    val excluded_modules: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceMetadata, Nothing>(ADAPTER, unknownFields) {
    // Hidden from Kotlin callers and always throws AssertionError; use copy to derive a changed
    // instance.
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Compares unknownFields first and then each of the twelve fields, so two messages with the
    // same known values but different unknown bytes are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceMetadata) return false
        if (unknownFields != other.unknownFields) return false
        if (firmware_version != other.firmware_version) return false
        if (device_state_version != other.device_state_version) return false
        if (canShutdown != other.canShutdown) return false
        if (hasWifi != other.hasWifi) return false
        if (hasBluetooth != other.hasBluetooth) return false
        if (hasEthernet != other.hasEthernet) return false
        if (role != other.role) return false
        if (position_flags != other.position_flags) return false
        if (hw_model != other.hw_model) return false
        if (hasRemoteHardware != other.hasRemoteHardware) return false
        if (hasPKC != other.hasPKC) return false
        if (excluded_modules != other.excluded_modules) return false
        return true
    }

    // Caches the result in the inherited hashCode property, where zero means it has not been
    // computed yet. The cache stays correct because every property is a val. If the computed hash
    // is itself 0, it is simply recomputed on each call.
    override fun hashCode(): Int {
        var result = hashCode
        // Folds the values in with a multiplier of 37, starting from unknownFields, so the order
        // of the lines below changes the result.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + firmware_version.hashCode()
            result = result * 37 + device_state_version.hashCode()
            result = result * 37 + canShutdown.hashCode()
            result = result * 37 + hasWifi.hashCode()
            result = result * 37 + hasBluetooth.hashCode()
            result = result * 37 + hasEthernet.hashCode()
            result = result * 37 + role.hashCode()
            result = result * 37 + position_flags.hashCode()
            result = result * 37 + hw_model.hashCode()
            result = result * 37 + hasRemoteHardware.hashCode()
            result = result * 37 + hasPKC.hashCode()
            result = result * 37 + excluded_modules.hashCode()
            hashCode = result
        }
        return result
    }

    // Prints the twelve known fields in tag order and leaves out unknownFields. Only
    // firmware_version goes through sanitize, because it is the only free-text value; the others
    // are numbers, booleans or enum names.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """firmware_version=${sanitize(firmware_version)}"""
        result += """device_state_version=$device_state_version"""
        result += """canShutdown=$canShutdown"""
        result += """hasWifi=$hasWifi"""
        result += """hasBluetooth=$hasBluetooth"""
        result += """hasEthernet=$hasEthernet"""
        result += """role=$role"""
        result += """position_flags=$position_flags"""
        result += """hw_model=$hw_model"""
        result += """hasRemoteHardware=$hasRemoteHardware"""
        result += """hasPKC=$hasPKC"""
        result += """excluded_modules=$excluded_modules"""
        return result.joinToString(prefix = "DeviceMetadata{", separator = ", ", postfix = "}")
    }

    // Any argument left out keeps this instance's value, including unknownFields. redact relies on
    // this to clear only the unknown bytes.
    fun copy(
        firmware_version: String = this.firmware_version,
        device_state_version: Int = this.device_state_version,
        canShutdown: Boolean = this.canShutdown,
        hasWifi: Boolean = this.hasWifi,
        hasBluetooth: Boolean = this.hasBluetooth,
        hasEthernet: Boolean = this.hasEthernet,
        role: Config.DeviceConfig.Role = this.role,
        position_flags: Int = this.position_flags,
        hw_model: HardwareModel = this.hw_model,
        hasRemoteHardware: Boolean = this.hasRemoteHardware,
        hasPKC: Boolean = this.hasPKC,
        excluded_modules: Int = this.excluded_modules,
        unknownFields: ByteString = this.unknownFields,
    ): DeviceMetadata = DeviceMetadata(firmware_version, device_state_version, canShutdown, hasWifi, hasBluetooth, hasEthernet, role, position_flags, hw_model, hasRemoteHardware, hasPKC, excluded_modules, unknownFields)

    companion object {
        // Exposed as a static field so Java callers can reach DeviceMetadata.ADAPTER directly. It
        // is built for a length-delimited proto3 message and names its type URL and source proto
        // file.
        @JvmField
        val ADAPTER: ProtoAdapter<DeviceMetadata> = object : ProtoAdapter<DeviceMetadata>(
            FieldEncoding.LENGTH_DELIMITED, 
            DeviceMetadata::class, 
            "type.googleapis.com/galdevel.DeviceMetadata", 
            Syntax.PROTO_3, 
            null, 
            "galdevel/mesh.proto"
        ) {
            // Must count exactly the bytes that both encode methods write, so it applies the same
            // default checks, field by field. For example, firmware_version "1.0" adds 5 bytes (1
            // tag byte, 1 length byte and 3 characters), and a true Boolean adds 2 bytes.
            override fun encodedSize(value: DeviceMetadata): Int {
                // Unknown bytes are written back verbatim, so their length counts as is.
                var size = value.unknownFields.size
                if (value.firmware_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.firmware_version)
                if (value.device_state_version != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.device_state_version)
                if (value.canShutdown != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.canShutdown)
                if (value.hasWifi != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.hasWifi)
                if (value.hasBluetooth != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.hasBluetooth)
                if (value.hasEthernet != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.hasEthernet)
                if (value.role != Config.DeviceConfig.Role.CLIENT) size += Config.DeviceConfig.Role.ADAPTER.encodedSizeWithTag(7, value.role)
                if (value.position_flags != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.position_flags)
                if (value.hw_model != HardwareModel.UNSET) size += HardwareModel.ADAPTER.encodedSizeWithTag(9, value.hw_model)
                if (value.hasRemoteHardware != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.hasRemoteHardware)
                if (value.hasPKC != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.hasPKC)
                if (value.excluded_modules != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(12, value.excluded_modules)
                return size
            }

            // Writes the known fields in ascending tag order and appends the preserved unknown
            // bytes last.
            override fun encode(writer: ProtoWriter, value: DeviceMetadata) {
                if (value.firmware_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.firmware_version)
                if (value.device_state_version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.device_state_version)
                if (value.canShutdown != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.canShutdown)
                if (value.hasWifi != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hasWifi)
                if (value.hasBluetooth != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.hasBluetooth)
                if (value.hasEthernet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.hasEthernet)
                if (value.role != Config.DeviceConfig.Role.CLIENT) Config.DeviceConfig.Role.ADAPTER.encodeWithTag(writer, 7, value.role)
                if (value.position_flags != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.position_flags)
                if (value.hw_model != HardwareModel.UNSET) HardwareModel.ADAPTER.encodeWithTag(writer, 9, value.hw_model)
                if (value.hasRemoteHardware != false) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.hasRemoteHardware)
                if (value.hasPKC != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.hasPKC)
                if (value.excluded_modules != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.excluded_modules)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite
            // order to the forward encode. The finished bytes then come out in the same order:
            // tags 1 to 12, followed by the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: DeviceMetadata) {
                // Written first here so that it ends up last in the output, matching the forward
                // encode.
                writer.writeBytes(value.unknownFields)
                if (value.excluded_modules != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.excluded_modules)
                if (value.hasPKC != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.hasPKC)
                if (value.hasRemoteHardware != false) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.hasRemoteHardware)
                if (value.hw_model != HardwareModel.UNSET) HardwareModel.ADAPTER.encodeWithTag(writer, 9, value.hw_model)
                if (value.position_flags != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.position_flags)
                if (value.role != Config.DeviceConfig.Role.CLIENT) Config.DeviceConfig.Role.ADAPTER.encodeWithTag(writer, 7, value.role)
                if (value.hasEthernet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.hasEthernet)
                if (value.hasBluetooth != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.hasBluetooth)
                if (value.hasWifi != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hasWifi)
                if (value.canShutdown != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.canShutdown)
                if (value.device_state_version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.device_state_version)
                if (value.firmware_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.firmware_version)
            }

            // Each local starts at its field's default, so a tag missing from the input leaves
            // that default in place. If a tag appears more than once, each assignment overwrites
            // the last, so the final occurrence wins.
            override fun decode(reader: ProtoReader): DeviceMetadata {
                var firmware_version: String = ""
                var device_state_version: Int = 0
                var canShutdown: Boolean = false
                var hasWifi: Boolean = false
                var hasBluetooth: Boolean = false
                var hasEthernet: Boolean = false
                var role: Config.DeviceConfig.Role = Config.DeviceConfig.Role.CLIENT
                var position_flags: Int = 0
                var hw_model: HardwareModel = HardwareModel.UNSET
                var hasRemoteHardware: Boolean = false
                var hasPKC: Boolean = false
                var excluded_modules: Int = 0
                // forEachTag runs the block once per tag in the input and returns the bytes
                // gathered by readUnknownField and addUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> firmware_version = ProtoAdapter.STRING.decode(reader)
                        2 -> device_state_version = ProtoAdapter.UINT32.decode(reader)
                        3 -> canShutdown = ProtoAdapter.BOOL.decode(reader)
                        4 -> hasWifi = ProtoAdapter.BOOL.decode(reader)
                        5 -> hasBluetooth = ProtoAdapter.BOOL.decode(reader)
                        6 -> hasEthernet = ProtoAdapter.BOOL.decode(reader)
                        // If the number does not match any Role constant, role keeps its prior
                        // value: CLIENT, or an earlier valid occurrence of tag 7.
                        7 -> try {
                            role = Config.DeviceConfig.Role.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unrecognised enum values are kept as unknown fields
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        8 -> position_flags = ProtoAdapter.UINT32.decode(reader)
                        // Follows the same rule as tag 7: an unmapped number leaves hw_model at
                        // UNSET or its earlier value, and the raw number goes to the unknown
                        // bytes.
                        9 -> try {
                            hw_model = HardwareModel.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // The number is stored as a VARINT under tag 9, so re-encoding emits
                            // it after the known fields rather than in tag position.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        10 -> hasRemoteHardware = ProtoAdapter.BOOL.decode(reader)
                        11 -> hasPKC = ProtoAdapter.BOOL.decode(reader)
                        12 -> excluded_modules = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments keep each local tied to its property, whatever order the
                // parameters are declared in.
                return DeviceMetadata(
                    firmware_version = firmware_version,
                    device_state_version = device_state_version,
                    canShutdown = canShutdown,
                    hasWifi = hasWifi,
                    hasBluetooth = hasBluetooth,
                    hasEthernet = hasEthernet,
                    role = role,
                    position_flags = position_flags,
                    hw_model = hw_model,
                    hasRemoteHardware = hasRemoteHardware,
                    hasPKC = hasPKC,
                    excluded_modules = excluded_modules,
                    unknownFields = unknownFields
                )
            }

            // Clears only unknownFields; the twelve known fields pass through unchanged.
            override fun redact(value: DeviceMetadata): DeviceMetadata = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixes the Java serialization version of this class at 0.
        private const val serialVersionUID: Long = 0L
    }
}
