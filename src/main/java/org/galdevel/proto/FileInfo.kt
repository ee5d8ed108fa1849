/*
 * Holds a file's name and size in bytes as a proto3 message, and the companion ADAPTER encodes,
 * sizes and decodes it. Both fields follow omit-identity rules: an empty name or a size of 0 is
 * left out of the bytes and comes back as the default on decode. Such a field therefore can't be
 * told apart from an absent one. Unrecognized tags are kept in unknownFields and written back out,
 * and equality and the cached hash cover both fields plus those bytes.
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
 * Individual file info.
 */
class FileInfo(
    file_name: String = "",
    size_bytes: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileInfo, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "fileName",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val file_name: String = file_name

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "sizeBytes",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    /**
     * Stored as a Kotlin Int but encoded as UINT32, so wire values above Int.MAX_VALUE read back
     * as negative numbers. For example, 3000000000 on the wire becomes 3000000000 − 4294967296 =
     * −1294967296.
     */
    val size_bytes: Int = size_bytes

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FileInfo> = object : ProtoAdapter<FileInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            FileInfo::class,
            "type.googleapis.com/galdevel.FileInfo",
            Syntax.PROTO_3,
            null,
            "galdevel/mesh.proto"
        ) {
            // Each field is counted only when it differs from its default, just as in encode. For
            // example, the name "a.txt" adds 1 tag byte, 1 length byte and 5 data bytes, 7 in all.
            override fun encodedSize(value: FileInfo): Int {
                var size = value.unknownFields.size
                if (value.file_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.file_name)
                if (value.size_bytes != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.size_bytes)
                return size
            }

            override fun encode(writer: ProtoWriter, value: FileInfo) {
                if (value.file_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.file_name)
                if (value.size_bytes != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.size_bytes)
                writer.writeBytes(value.unknownFields)
            }

            // Writes in reverse (unknownFields, then tag 2, then tag 1), so the finished bytes
            // read tag 1, tag 2, then unknown bytes, the same as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: FileInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.size_bytes != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.size_bytes)
                if (value.file_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.file_name)
            }

            // Fields missing from the input keep the defaults "" and 0. A repeated tag overwrites
            // the earlier value.
            override fun decode(reader: ProtoReader): FileInfo {
                var file_name: String = ""
                var size_bytes: Int = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> file_name = ProtoAdapter.STRING.decode(reader)
                        2 -> size_bytes = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return FileInfo(
                    file_name = file_name,
                    size_bytes = size_bytes,
                    unknownFields = unknownFields
                )
            }

            // Name and size are kept as they are; only the unknown bytes are dropped.
            override fun redact(value: FileInfo): FileInfo = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    fun copy(file_name: String = this.file_name, size_bytes: Int = this.size_bytes, unknownFields: ByteString = this.unknownFields): FileInfo = FileInfo(file_name, size_bytes, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (file_name != other.file_name) return false
        if (size_bytes != other.size_bytes) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash combines unknownFields, file_name and size_bytes with multiplier 37. It is
        // cached in super.hashCode, where 0 means not yet computed.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + file_name.hashCode()
            result = result * 37 + size_bytes.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Unlike EthernetConnectionStatus, both fields are always printed, even at their defaults, and
     * the name passes through sanitize first.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """file_name=${sanitize(file_name)}"""
        result += """size_bytes=$size_bytes"""
        return result.joinToString(prefix = "FileInfo{", separator = ", ", postfix = "}")
    }
}
