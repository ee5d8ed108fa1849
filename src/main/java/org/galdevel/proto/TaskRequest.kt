/*
 * Holds a proto3 message with a task's type, target and assignee UIDs, priority, status and note,
 * plus the Wire adapter that turns it to and from bytes. Instances are immutable, and changes go
 * through copy, which builds a new message. On encode, the adapter skips any field still at its
 * default (empty string or the Unspecified constant). On decode, absent fields fall back to that
 * same default. Bytes under unrecognized tags, and enum numbers outside the known constants, are
 * kept in unknownFields and written back after the known fields.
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
import kotlin.DeprecationLevel
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Compact task assignment / status update.
 */
class TaskRequest(
    /** Task category. */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "taskType",
        schemaIndex = 0,
    )
    val task_type: String = "",
    /** UID of the entity this task targets. */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetUid",
        schemaIndex = 1,
    )
    val target_uid: String = "",
    /** UID of the node this task is assigned to. */
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "assigneeUid",
        schemaIndex = 2,
    )
    val assignee_uid: String = "",
    @field:WireField(
        tag = 4,
        adapter = "org.galdevel.proto.TaskRequest${'$'}Priority#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val priority: Priority = Priority.Priority_Unspecified,
    @field:WireField(
        tag = 5,
        adapter = "org.galdevel.proto.TaskRequest${'$'}Status#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val status: Status = Status.Status_Unspecified,
    /** Free-text note. */
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val note: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TaskRequest, Nothing>(ADAPTER, unknownFields) {
    // No builder exists here: Kotlin callers cannot see newBuilder, and a Java caller always gets
    // an AssertionError, so use copy instead.
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError(
        "Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin",
    )

    // Equality needs every declared field and the retained unknown bytes to match. A decoded
    // message carrying an unrecognized tag therefore differs from one built in code with the same
    // field values.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TaskRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (task_type != other.task_type) return false
        if (target_uid != other.target_uid) return false
        if (assignee_uid != other.assignee_uid) return false
        if (priority != other.priority) return false
        if (status != other.status) return false
        if (note != other.note) return false
        return true
    }

    // Folds the unknown bytes and each field into the result with multiplier 37, letting Int
    // overflow wrap. If the mix comes out as exactly 0, the check below treats it as uncomputed
    // and recalculates on each call.
    override fun hashCode(): Int {
        // Cached in Message.hashCode; 0 means not yet computed.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + task_type.hashCode()
            result = result * 37 + target_uid.hashCode()
            result = result * 37 + assignee_uid.hashCode()
            result = result * 37 + priority.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + note.hashCode()
            super.hashCode = result
        }
        return result
    }

    // Prints every declared field, defaults included, but not unknownFields; strings pass through
    // Wire's sanitize and enums print their constant name, e.g. priority=Priority_High.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "task_type=${sanitize(task_type)}"
        result += "target_uid=${sanitize(target_uid)}"
        result += "assignee_uid=${sanitize(assignee_uid)}"
        result += "priority=$priority"
        result += "status=$status"
        result += "note=${sanitize(note)}"
        return result.joinToString(prefix = "TaskRequest{", separator = ", ", postfix = "}")
    }

    // Returns a new message with the named arguments replaced and everything else carried over,
    // unknownFields included.
    fun copy(
        task_type: String = this.task_type,
        target_uid: String = this.target_uid,
        assignee_uid: String = this.assignee_uid,
        priority: Priority = this.priority,
        status: Status = this.status,
        note: String = this.note,
        unknownFields: ByteString = this.unknownFields,
    ): TaskRequest = TaskRequest(task_type, target_uid, assignee_uid, priority, status, note, unknownFields)

    // Priority_Unspecified (0) is the proto3 default, so a message with that priority writes
    // nothing under tag 4.
    enum class Priority(override val value: Int) : WireEnum {
        Priority_Unspecified(0),
        Priority_Low(1),
        Priority_Normal(2),
        Priority_High(3),
        Priority_Critical(4),
        ;

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Priority> = object :
                EnumAdapter<Priority>(
                    Priority::class,
                    Syntax.PROTO_3,
                    Priority_Unspecified,
                ) {
                // A null result here makes EnumAdapter throw EnumConstantNotFoundException, which
                // decode below catches.
                override fun fromValue(value: Int): Priority? = Priority.fromValue(value)
            }

            /**
             * Returns null for any number outside 0 to 4, e.g. 7.
             */
            @JvmStatic
            fun fromValue(value: Int): Priority? = when (value) {
                0 -> Priority_Unspecified
                1 -> Priority_Low
                2 -> Priority_Normal
                3 -> Priority_High
                4 -> Priority_Critical
                else -> null
            }
        }
    }

    // As with Priority, Status_Unspecified (0) is the value that encode omits and that decode
    // assumes when tag 5 is absent.
    enum class Status(override val value: Int) : WireEnum {
        Status_Unspecified(0),
        Status_Pending(1),
        Status_Acknowledged(2),
        Status_InProgress(3),
        Status_Completed(4),
        Status_Cancelled(5),
        ;

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Status> = object :
                EnumAdapter<Status>(
                    Status::class,
                    Syntax.PROTO_3,
                    Status_Unspecified,
                ) {
                override fun fromValue(value: Int): Status? = Status.fromValue(value)
            }

            /**
             * Returns the constant for 0 to 5 and null otherwise, which the message decoder keeps
             * as an unknown field rather than failing.
             */
            @JvmStatic
            fun fromValue(value: Int): Status? = when (value) {
                0 -> Status_Unspecified
                1 -> Status_Pending
                2 -> Status_Acknowledged
                3 -> Status_InProgress
                4 -> Status_Completed
                5 -> Status_Cancelled
                else -> null
            }
        }
    }

    companion object {
        /**
         * LENGTH_DELIMITED is how this message is framed when nested in another. The null argument
         * means the message type has no identity value.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<TaskRequest> = object :
            ProtoAdapter<TaskRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                TaskRequest::class,
                "type.googleapis.com/galdevel.TaskRequest",
                Syntax.PROTO_3,
                null,
                "galdevel/atak.proto",
            ) {
            // Must agree byte for byte with both encode overloads. Each present string costs a tag
            // byte, a varint length and its UTF-8 bytes, so task_type "abc" adds 1 + 1 + 3 = 5.
            override fun encodedSize(value: TaskRequest): Int {
                var size = value.unknownFields.size
                if (value.task_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.task_type)
                if (value.target_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.target_uid)
                if (value.assignee_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.assignee_uid)
                // An enum costs a tag byte plus the varint of its number, so Priority_High adds 1
                // + 1 = 2.
                if (value.priority != Priority.Priority_Unspecified) size += Priority.ADAPTER.encodedSizeWithTag(4, value.priority)
                if (value.status != Status.Status_Unspecified) size += Status.ADAPTER.encodedSizeWithTag(5, value.status)
                if (value.note != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.note)
                return size
            }

            // Writes known fields in ascending tag order, each only when it differs from its
            // default, then appends the raw unknown bytes as they were read.
            override fun encode(writer: ProtoWriter, value: TaskRequest) {
                if (value.task_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.task_type)
                if (value.target_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_uid)
                if (value.assignee_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.assignee_uid)
                if (value.priority != Priority.Priority_Unspecified) Priority.ADAPTER.encodeWithTag(writer, 4, value.priority)
                if (value.status != Status.Status_Unspecified) Status.ADAPTER.encodeWithTag(writer, 5, value.status)
                if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.note)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards, so the steps run in the
            // opposite order (unknown bytes first, then tag 6 down to 1) to produce the same
            // layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: TaskRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.note)
                if (value.status != Status.Status_Unspecified) Status.ADAPTER.encodeWithTag(writer, 5, value.status)
                if (value.priority != Priority.Priority_Unspecified) Priority.ADAPTER.encodeWithTag(writer, 4, value.priority)
                if (value.assignee_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.assignee_uid)
                if (value.target_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_uid)
                if (value.task_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.task_type)
            }

            // Every field starts at its default, so tags missing from the input keep it. A tag
            // seen twice overwrites the earlier value, so the last occurrence wins.
            override fun decode(reader: ProtoReader): TaskRequest {
                var taskType = ""
                var targetUid = ""
                var assigneeUid = ""
                var priority = Priority.Priority_Unspecified
                var status = Status.Status_Unspecified
                var note = ""
                // The token from beginMessage is needed by endMessageAndGetUnknownFields below to
                // close this message and collect the unknown bytes gathered in between.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 once the message's bytes are used up, which ends the
                    // loop. Tags other than 1 to 6 are copied into the unknown fields.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> taskType = ProtoAdapter.STRING.decode(reader)
                        2 -> targetUid = ProtoAdapter.STRING.decode(reader)
                        3 -> assigneeUid = ProtoAdapter.STRING.decode(reader)
                        // An unrecognized number, say 7, leaves priority at Priority_Unspecified
                        // and is stored as a varint under tag 4. Re-encoding then writes 7 back
                        // out among the unknown bytes instead of losing it.
                        4 -> try {
                            priority = Priority.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        5 -> try {
                            status = Status.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        6 -> note = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TaskRequest(
                    task_type = taskType,
                    target_uid = targetUid,
                    assignee_uid = assigneeUid,
                    priority = priority,
                    status = status,
                    note = note,
                    unknownFields = reader.endMessageAndGetUnknownFields(token),
                )
            }

            // Redaction keeps every declared field unchanged and drops only the retained unknown
            // bytes.
            override fun redact(value: TaskRequest): TaskRequest = value.copy(unknownFields = ByteString.EMPTY)
        }
        /**
         * Fixed version number for Java serialization of the message.
         */
        private const val serialVersionUID: Long = 0L
    }
}
