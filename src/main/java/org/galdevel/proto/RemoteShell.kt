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
import okio.ByteString

/**
 * 远程交互式 Shell
 */
class RemoteShell(
    @field:WireField(
        tag = 1,
        adapter = "org.galdevel.proto.RemoteShell${'$'}OpCode#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val op: OpCode = OpCode.OP_UNSET,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sessionId",
        schemaIndex = 1,
    )
    val session_id: Int = 0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val seq: Int = 0,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "ackSeq",
        schemaIndex = 3,
    )
    val ack_seq: Int = 0,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val payload: ByteString = ByteString.EMPTY,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val cols: Int = 0,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val rows: Int = 0,
    /**
     * 标志位
     */
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    val flags: Int = 0,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "lastTxSeq",
        schemaIndex = 8,
    )
    val last_tx_seq: Int = 0,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "lastRxSeq",
        schemaIndex = 9,
    )
    val last_rx_seq: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RemoteShell, Nothing>(ADAPTER, unknownFields) {
    /**
     * 操作码
     */
    enum class OpCode(override val value: Int) : WireEnum {
        /**
         * OP_UNSET is the proto3 default. A message whose op is still OP_UNSET carries no tag 1 on
         * the wire.
         */
        OP_UNSET(0),
        /**
         * 请求建立 Shell 会话
         */
        OPEN(1),
        /**
         * 终端输入字节流
         */
        INPUT(2),
        /**
         * 窗口大小变化
         */
        RESIZE(3),
        /**
         * 关闭当前会话
         */
        CLOSE(4),
        /**
         * 保活探测 (Ping)
         */
        PING(5),
        /**
         * 确认 (ACK)
         */
        ACK(6),
        /**
         * 会话已开通
         */
        OPEN_OK(64),
        /**
         * 终端输出字节流
         */
        OUTPUT(65),
        /**
         * 会话已关闭
         */
        CLOSED(66),
        /**
         * 操作异常
         */
        ERROR(67),
        /**
         * Ping 的回应 (Pong)
         */
        PONG(68),
        ;

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<OpCode> = object : EnumAdapter<OpCode>(
                OpCode::class,
                Syntax.PROTO_3,
                OP_UNSET
            ) {
                // Returning null here tells the enum adapter the code is unknown. The adapter then
                // raises EnumConstantNotFoundException, which decode catches.
                override fun fromValue(value: Int): OpCode? = OpCode.fromValue(value)
            }

            @JvmStatic
            fun fromValue(value: Int): OpCode? = when (value) {
                0 -> OP_UNSET
                1 -> OPEN
                2 -> INPUT
                3 -> RESIZE
                4 -> CLOSE
                5 -> PING
                6 -> ACK
                64 -> OPEN_OK
                65 -> OUTPUT
                66 -> CLOSED
                67 -> ERROR
                68 -> PONG
                else -> null
            }
        }
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // This always throws. Use copy with named arguments to derive a changed message.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RemoteShell) return false
        // Unknown fields take part in equality, so two messages with equal known fields but
        // different unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (op != other.op) return false
        if (session_id != other.session_id) return false
        if (seq != other.seq) return false
        if (ack_seq != other.ack_seq) return false
        if (payload != other.payload) return false
        if (cols != other.cols) return false
        if (rows != other.rows) return false
        if (flags != other.flags) return false
        if (last_tx_seq != other.last_tx_seq) return false
        if (last_rx_seq != other.last_rx_seq) return false
        return true
    }

    override fun hashCode(): Int {
        // The cached value 0 means not yet computed. A message whose hash really is 0 is
        // recomputed on every call, with the same result.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + op.hashCode()
            result = result * 37 + session_id.hashCode()
            result = result * 37 + seq.hashCode()
            result = result * 37 + ack_seq.hashCode()
            result = result * 37 + payload.hashCode()
            result = result * 37 + cols.hashCode()
            result = result * 37 + rows.hashCode()
            result = result * 37 + flags.hashCode()
            result = result * 37 + last_tx_seq.hashCode()
            result = result * 37 + last_rx_seq.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "op=$op"
        result += "session_id=$session_id"
        result += "seq=$seq"
        result += "ack_seq=$ack_seq"
        result += "payload=$payload"
        result += "cols=$cols"
        result += "rows=$rows"
        result += "flags=$flags"
        result += "last_tx_seq=$last_tx_seq"
        result += "last_rx_seq=$last_rx_seq"
        // Every field is listed even at its default, for example RemoteShell{op=PING,
        // session_id=0, ...}.
        return result.joinToString(prefix = "RemoteShell{", separator = ", ", postfix = "}")
    }

    // This builds a new message each time, so the cached hash of this instance is not carried
    // over.
    fun copy(
        op: OpCode = this.op,
        session_id: Int = this.session_id,
        seq: Int = this.seq,
        ack_seq: Int = this.ack_seq,
        payload: ByteString = this.payload,
        cols: Int = this.cols,
        rows: Int = this.rows,
        flags: Int = this.flags,
        last_tx_seq: Int = this.last_tx_seq,
        last_rx_seq: Int = this.last_rx_seq,
        unknownFields: ByteString = this.unknownFields,
    ): RemoteShell = RemoteShell(op, session_id, seq, ack_seq, payload, cols, rows, flags, last_tx_seq, last_rx_seq, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        // The adapter is length-delimited, so as a field of another message it is written with a
        // byte-length prefix taken from encodedSize.
        @JvmField
        val ADAPTER: ProtoAdapter<RemoteShell> = object : ProtoAdapter<RemoteShell>(
            FieldEncoding.LENGTH_DELIMITED,
            RemoteShell::class,
            "type.googleapis.com/galdevel.RemoteShell",
            Syntax.PROTO_3,
            null,
            "galdevel/mesh.proto"
        ) {
            override fun encodedSize(`value`: RemoteShell): Int {
                var size = value.unknownFields.size
                // Each check here must match the one in both encode methods. A field counted here
                // but not written, or the reverse, makes the length prefix of an enclosing message
                // wrong.
                if (value.op != OpCode.OP_UNSET) size += OpCode.ADAPTER.encodedSizeWithTag(1, value.op)
                // UINT32 fields hold the unsigned value in a Kotlin Int, so values above
                // 2147483647 read as negative. For example, 4294967295 is -1 and takes 5 bytes
                // plus the tag byte. A session_id of 300 takes 3 bytes: one tag byte and two
                // varint bytes.
                if (value.session_id != 0) size += UINT32.encodedSizeWithTag(2, value.session_id)
                if (value.seq != 0) size += UINT32.encodedSizeWithTag(3, value.seq)
                if (value.ack_seq != 0) size += UINT32.encodedSizeWithTag(4, value.ack_seq)
                // The comparison is by content, so any zero-length payload is left out. A 10-byte
                // payload costs 12 bytes: tag, length, then the data.
                if (value.payload != ByteString.EMPTY) size += BYTES.encodedSizeWithTag(5, value.payload)
                if (value.cols != 0) size += UINT32.encodedSizeWithTag(6, value.cols)
                if (value.rows != 0) size += UINT32.encodedSizeWithTag(7, value.rows)
                if (value.flags != 0) size += UINT32.encodedSizeWithTag(8, value.flags)
                if (value.last_tx_seq != 0) size += UINT32.encodedSizeWithTag(9, value.last_tx_seq)
                if (value.last_rx_seq != 0) size += UINT32.encodedSizeWithTag(10, value.last_rx_seq)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: RemoteShell) {
                // Proto3 identity values (OP_UNSET, 0, empty bytes) are never written. The decoder
                // restores them from its defaults, so absent and zero cannot be told apart.
                if (value.op != OpCode.OP_UNSET) OpCode.ADAPTER.encodeWithTag(writer, 1, value.op)
                if (value.session_id != 0) UINT32.encodeWithTag(writer, 2, value.session_id)
                if (value.seq != 0) UINT32.encodeWithTag(writer, 3, value.seq)
                if (value.ack_seq != 0) UINT32.encodeWithTag(writer, 4, value.ack_seq)
                if (value.payload != ByteString.EMPTY) BYTES.encodeWithTag(writer, 5, value.payload)
                if (value.cols != 0) UINT32.encodeWithTag(writer, 6, value.cols)
                if (value.rows != 0) UINT32.encodeWithTag(writer, 7, value.rows)
                if (value.flags != 0) UINT32.encodeWithTag(writer, 8, value.flags)
                if (value.last_tx_seq != 0) UINT32.encodeWithTag(writer, 9, value.last_tx_seq)
                if (value.last_rx_seq != 0) UINT32.encodeWithTag(writer, 10, value.last_rx_seq)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output from the end backwards. Unknown fields go first and
            // tags run 10 down to 1, so the final bytes match the forward encode: tags 1 to 10,
            // then unknown fields.
            override fun encode(writer: ReverseProtoWriter, `value`: RemoteShell) {
                writer.writeBytes(value.unknownFields)
                if (value.last_rx_seq != 0) UINT32.encodeWithTag(writer, 10, value.last_rx_seq)
                if (value.last_tx_seq != 0) UINT32.encodeWithTag(writer, 9, value.last_tx_seq)
                if (value.flags != 0) UINT32.encodeWithTag(writer, 8, value.flags)
                if (value.rows != 0) UINT32.encodeWithTag(writer, 7, value.rows)
                if (value.cols != 0) UINT32.encodeWithTag(writer, 6, value.cols)
                if (value.payload != ByteString.EMPTY) BYTES.encodeWithTag(writer, 5, value.payload)
                if (value.ack_seq != 0) UINT32.encodeWithTag(writer, 4, value.ack_seq)
                if (value.seq != 0) UINT32.encodeWithTag(writer, 3, value.seq)
                if (value.session_id != 0) UINT32.encodeWithTag(writer, 2, value.session_id)
                if (value.op != OpCode.OP_UNSET) OpCode.ADAPTER.encodeWithTag(writer, 1, value.op)
            }

            override fun decode(reader: ProtoReader): RemoteShell {
                // These starting values must equal the constructor defaults. Otherwise a field
                // left out on encode would decode to something else.
                var op: OpCode = OpCode.OP_UNSET
                var session_id: Int = 0
                var seq: Int = 0
                var ack_seq: Int = 0
                var payload: ByteString = ByteString.EMPTY
                var cols: Int = 0
                var rows: Int = 0
                var flags: Int = 0
                var last_tx_seq: Int = 0
                var last_rx_seq: Int = 0
                // Each later occurrence of a tag overwrites the earlier one, so for repeated tags
                // the last value wins. The return value holds only the fields no branch consumed.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            op = OpCode.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // A value unknown to OpCode is kept as a varint unknown field under
                            // tag 1, so re-encoding writes it back. In that case op keeps whatever
                            // it held before, which is OP_UNSET unless an earlier tag 1 was read.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> session_id = UINT32.decode(reader)
                        3 -> seq = UINT32.decode(reader)
                        4 -> ack_seq = UINT32.decode(reader)
                        5 -> payload = BYTES.decode(reader)
                        6 -> cols = UINT32.decode(reader)
                        7 -> rows = UINT32.decode(reader)
                        8 -> flags = UINT32.decode(reader)
                        9 -> last_tx_seq = UINT32.decode(reader)
                        10 -> last_rx_seq = UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RemoteShell(
                    op = op,
                    session_id = session_id,
                    seq = seq,
                    ack_seq = ack_seq,
                    payload = payload,
                    cols = cols,
                    rows = rows,
                    flags = flags,
                    last_tx_seq = last_tx_seq,
                    last_rx_seq = last_rx_seq,
                    unknownFields = unknownFields
                )
            }

            // Only unknown fields are dropped. payload, session_id and the sequence numbers are
            // kept as they are.
            override fun redact(`value`: RemoteShell): RemoteShell = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
