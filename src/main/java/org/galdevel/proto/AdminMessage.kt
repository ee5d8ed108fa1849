/*
 * Defines an immutable protobuf message for administrative requests and replies, with Wire
 * adapters that turn it into bytes and back. An optional session_passkey travels beside a group of
 * nullable fields named payload_variant, and the init block allows at most one of them to be
 * non-null, so each instance carries a single command or reply. Decoding reads tags into local
 * variables and then calls the constructor once. Encoding pairs encodedSize with two encode
 * methods that must agree on which fields they write. Three enums and the nested InputEvent and
 * OTAEvent messages follow the same pattern, and AdminMessage.ADAPTER calls their adapters and
 * those of message types declared elsewhere.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Holds one admin payload plus the session_passkey, which sits outside the group. Each payload
 * field defaults to null, and null means absent, so a payload of 0, false or an empty string is
 * still sent and read back as present. session_passkey instead defaults to empty bytes and is left
 * off the wire when empty, so an absent passkey and an empty one decode alike. unknownFields
 * carries the bytes of tags this class does not model, and they are written back out on encode.
 */
class AdminMessage(
  @field:WireField(
    tag = 101,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    jsonName = "sessionPasskey",
    label = OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val session_passkey: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "getChannelRequest",
    oneofName = "payload_variant",
    schemaIndex = 1,
  )
  public val get_channel_request: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.Channel#ADAPTER",
    jsonName = "getChannelResponse",
    oneofName = "payload_variant",
    schemaIndex = 2,
  )
  public val get_channel_response: Channel? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "getOwnerRequest",
    oneofName = "payload_variant",
    schemaIndex = 3,
  )
  public val get_owner_request: Boolean? = null,
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.User#ADAPTER",
    jsonName = "getOwnerResponse",
    oneofName = "payload_variant",
    schemaIndex = 4,
  )
  public val get_owner_response: User? = null,
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.AdminMessage${'$'}ConfigType#ADAPTER",
    jsonName = "getConfigRequest",
    oneofName = "payload_variant",
    schemaIndex = 5,
  )
  public val get_config_request: ConfigType? = null,
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.Config#ADAPTER",
    jsonName = "getConfigResponse",
    oneofName = "payload_variant",
    schemaIndex = 6,
  )
  public val get_config_response: Config? = null,
  @field:WireField(
    tag = 7,
    adapter = "org.galdevel.proto.AdminMessage${'$'}ModuleConfigType#ADAPTER",
    jsonName = "getModuleConfigRequest",
    oneofName = "payload_variant",
    schemaIndex = 7,
  )
  public val get_module_config_request: ModuleConfigType? = null,
  @field:WireField(
    tag = 8,
    adapter = "org.galdevel.proto.ModuleConfig#ADAPTER",
    jsonName = "getModuleConfigResponse",
    oneofName = "payload_variant",
    schemaIndex = 8,
  )
  public val get_module_config_response: ModuleConfig? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "getCannedMessageModuleMessagesRequest",
    oneofName = "payload_variant",
    schemaIndex = 9,
  )
  public val get_canned_message_module_messages_request: Boolean? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "getCannedMessageModuleMessagesResponse",
    oneofName = "payload_variant",
    schemaIndex = 10,
  )
  public val get_canned_message_module_messages_response: String? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "getDeviceMetadataRequest",
    oneofName = "payload_variant",
    schemaIndex = 11,
  )
  public val get_device_metadata_request: Boolean? = null,
  @field:WireField(
    tag = 13,
    adapter = "org.galdevel.proto.DeviceMetadata#ADAPTER",
    jsonName = "getDeviceMetadataResponse",
    oneofName = "payload_variant",
    schemaIndex = 12,
  )
  public val get_device_metadata_response: DeviceMetadata? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "getRingtoneRequest",
    oneofName = "payload_variant",
    schemaIndex = 13,
  )
  public val get_ringtone_request: Boolean? = null,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "getRingtoneResponse",
    oneofName = "payload_variant",
    schemaIndex = 14,
  )
  public val get_ringtone_response: String? = null,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "getDeviceConnectionStatusRequest",
    oneofName = "payload_variant",
    schemaIndex = 15,
  )
  public val get_device_connection_status_request: Boolean? = null,
  @field:WireField(
    tag = 17,
    adapter = "org.galdevel.proto.DeviceConnectionStatus#ADAPTER",
    jsonName = "getDeviceConnectionStatusResponse",
    oneofName = "payload_variant",
    schemaIndex = 16,
  )
  public val get_device_connection_status_response: DeviceConnectionStatus? = null,
  @field:WireField(
    tag = 18,
    adapter = "org.galdevel.proto.HamParameters#ADAPTER",
    jsonName = "setHamMode",
    oneofName = "payload_variant",
    schemaIndex = 17,
  )
  public val set_ham_mode: HamParameters? = null,
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "getNodeRemoteHardwarePinsRequest",
    oneofName = "payload_variant",
    schemaIndex = 18,
  )
  public val get_node_remote_hardware_pins_request: Boolean? = null,
  @field:WireField(
    tag = 20,
    adapter = "org.galdevel.proto.NodeRemoteHardwarePinsResponse#ADAPTER",
    jsonName = "getNodeRemoteHardwarePinsResponse",
    oneofName = "payload_variant",
    schemaIndex = 19,
  )
  public val get_node_remote_hardware_pins_response: NodeRemoteHardwarePinsResponse? = null,
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "enterDfuModeRequest",
    oneofName = "payload_variant",
    schemaIndex = 20,
  )
  public val enter_dfu_mode_request: Boolean? = null,
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "deleteFileRequest",
    oneofName = "payload_variant",
    schemaIndex = 21,
  )
  public val delete_file_request: String? = null,
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "setScale",
    oneofName = "payload_variant",
    schemaIndex = 22,
  )
  public val set_scale: Int? = null,
  @field:WireField(
    tag = 24,
    adapter = "org.galdevel.proto.AdminMessage${'$'}BackupLocation#ADAPTER",
    jsonName = "backupPreferences",
    oneofName = "payload_variant",
    schemaIndex = 23,
  )
  public val backup_preferences: BackupLocation? = null,
  @field:WireField(
    tag = 25,
    adapter = "org.galdevel.proto.AdminMessage${'$'}BackupLocation#ADAPTER",
    jsonName = "restorePreferences",
    oneofName = "payload_variant",
    schemaIndex = 24,
  )
  public val restore_preferences: BackupLocation? = null,
  @field:WireField(
    tag = 26,
    adapter = "org.galdevel.proto.AdminMessage${'$'}BackupLocation#ADAPTER",
    jsonName = "removeBackupPreferences",
    oneofName = "payload_variant",
    schemaIndex = 25,
  )
  public val remove_backup_preferences: BackupLocation? = null,
  @field:WireField(
    tag = 27,
    adapter = "org.galdevel.proto.AdminMessage${'$'}InputEvent#ADAPTER",
    jsonName = "sendInputEvent",
    oneofName = "payload_variant",
    schemaIndex = 26,
  )
  public val send_input_event: InputEvent? = null,
  @field:WireField(
    tag = 32,
    adapter = "org.galdevel.proto.User#ADAPTER",
    jsonName = "setOwner",
    oneofName = "payload_variant",
    schemaIndex = 27,
  )
  public val set_owner: User? = null,
  @field:WireField(
    tag = 33,
    adapter = "org.galdevel.proto.Channel#ADAPTER",
    jsonName = "setChannel",
    oneofName = "payload_variant",
    schemaIndex = 28,
  )
  public val set_channel: Channel? = null,
  @field:WireField(
    tag = 34,
    adapter = "org.galdevel.proto.Config#ADAPTER",
    jsonName = "setConfig",
    oneofName = "payload_variant",
    schemaIndex = 29,
  )
  public val set_config: Config? = null,
  @field:WireField(
    tag = 35,
    adapter = "org.galdevel.proto.ModuleConfig#ADAPTER",
    jsonName = "setModuleConfig",
    oneofName = "payload_variant",
    schemaIndex = 30,
  )
  public val set_module_config: ModuleConfig? = null,
  @field:WireField(
    tag = 36,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "setCannedMessageModuleMessages",
    oneofName = "payload_variant",
    schemaIndex = 31,
  )
  public val set_canned_message_module_messages: String? = null,
  @field:WireField(
    tag = 37,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "setRingtoneMessage",
    oneofName = "payload_variant",
    schemaIndex = 32,
  )
  public val set_ringtone_message: String? = null,
  @field:WireField(
    tag = 38,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "removeByNodenum",
    oneofName = "payload_variant",
    schemaIndex = 33,
  )
  public val remove_by_nodenum: Int? = null,
  @field:WireField(
    tag = 39,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "setFavoriteNode",
    oneofName = "payload_variant",
    schemaIndex = 34,
  )
  public val set_favorite_node: Int? = null,
  @field:WireField(
    tag = 40,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "removeFavoriteNode",
    oneofName = "payload_variant",
    schemaIndex = 35,
  )
  public val remove_favorite_node: Int? = null,
  @field:WireField(
    tag = 41,
    adapter = "org.galdevel.proto.Position#ADAPTER",
    jsonName = "setFixedPosition",
    oneofName = "payload_variant",
    schemaIndex = 36,
  )
  public val set_fixed_position: Position? = null,
  @field:WireField(
    tag = 42,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "removeFixedPosition",
    oneofName = "payload_variant",
    schemaIndex = 37,
  )
  public val remove_fixed_position: Boolean? = null,
  @field:WireField(
    tag = 43,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    jsonName = "setTimeOnly",
    oneofName = "payload_variant",
    schemaIndex = 38,
  )
  public val set_time_only: Int? = null,
  @field:WireField(
    tag = 44,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "getUiConfigRequest",
    oneofName = "payload_variant",
    schemaIndex = 39,
  )
  public val get_ui_config_request: Boolean? = null,
  @field:WireField(
    tag = 45,
    adapter = "org.galdevel.proto.DeviceUIConfig#ADAPTER",
    jsonName = "getUiConfigResponse",
    oneofName = "payload_variant",
    schemaIndex = 40,
  )
  public val get_ui_config_response: DeviceUIConfig? = null,
  @field:WireField(
    tag = 46,
    adapter = "org.galdevel.proto.DeviceUIConfig#ADAPTER",
    jsonName = "storeUiConfig",
    oneofName = "payload_variant",
    schemaIndex = 41,
  )
  public val store_ui_config: DeviceUIConfig? = null,
  @field:WireField(
    tag = 47,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "setIgnoredNode",
    oneofName = "payload_variant",
    schemaIndex = 42,
  )
  public val set_ignored_node: Int? = null,
  @field:WireField(
    tag = 48,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "removeIgnoredNode",
    oneofName = "payload_variant",
    schemaIndex = 43,
  )
  public val remove_ignored_node: Int? = null,
  @field:WireField(
    tag = 49,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "toggleMutedNode",
    oneofName = "payload_variant",
    schemaIndex = 44,
  )
  public val toggle_muted_node: Int? = null,
  @field:WireField(
    tag = 64,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "beginEditSettings",
    oneofName = "payload_variant",
    schemaIndex = 45,
  )
  public val begin_edit_settings: Boolean? = null,
  @field:WireField(
    tag = 65,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "commitEditSettings",
    oneofName = "payload_variant",
    schemaIndex = 46,
  )
  public val commit_edit_settings: Boolean? = null,
  @field:WireField(
    tag = 66,
    adapter = "org.galdevel.proto.SharedContact#ADAPTER",
    jsonName = "addContact",
    oneofName = "payload_variant",
    schemaIndex = 47,
  )
  public val add_contact: SharedContact? = null,
  @field:WireField(
    tag = 67,
    adapter = "org.galdevel.proto.KeyVerificationAdmin#ADAPTER",
    jsonName = "keyVerification",
    oneofName = "payload_variant",
    schemaIndex = 48,
  )
  public val key_verification: KeyVerificationAdmin? = null,
  @field:WireField(
    tag = 94,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "factoryResetDevice",
    oneofName = "payload_variant",
    schemaIndex = 49,
  )
  public val factory_reset_device: Int? = null,
  @Deprecated(message = "reboot_ota_seconds is deprecated")
  @field:WireField(
    tag = 95,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "rebootOtaSeconds",
    oneofName = "payload_variant",
    schemaIndex = 50,
  )
  public val reboot_ota_seconds: Int? = null,
  @field:WireField(
    tag = 96,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "exitSimulator",
    oneofName = "payload_variant",
    schemaIndex = 51,
  )
  public val exit_simulator: Boolean? = null,
  @field:WireField(
    tag = 97,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "rebootSeconds",
    oneofName = "payload_variant",
    schemaIndex = 52,
  )
  public val reboot_seconds: Int? = null,
  @field:WireField(
    tag = 98,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "shutdownSeconds",
    oneofName = "payload_variant",
    schemaIndex = 53,
  )
  public val shutdown_seconds: Int? = null,
  @field:WireField(
    tag = 99,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "factoryResetConfig",
    oneofName = "payload_variant",
    schemaIndex = 54,
  )
  public val factory_reset_config: Int? = null,
  @field:WireField(
    tag = 100,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "nodedbReset",
    oneofName = "payload_variant",
    schemaIndex = 55,
  )
  public val nodedb_reset: Boolean? = null,
  @field:WireField(
    tag = 102,
    adapter = "org.galdevel.proto.AdminMessage${'$'}OTAEvent#ADAPTER",
    jsonName = "otaRequest",
    oneofName = "payload_variant",
    schemaIndex = 56,
  )
  public val ota_request: OTAEvent? = null,
  @field:WireField(
    tag = 103,
    adapter = "org.galdevel.proto.SensorConfig#ADAPTER",
    jsonName = "sensorConfig",
    oneofName = "payload_variant",
    schemaIndex = 57,
  )
  public val sensor_config: SensorConfig? = null,
  @field:WireField(
    tag = 104,
    adapter = "org.galdevel.proto.LockdownAuth#ADAPTER",
    jsonName = "lockdownAuth",
    oneofName = "payload_variant",
    schemaIndex = 58,
  )
  public val lockdown_auth: LockdownAuth? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AdminMessage, Nothing>(ADAPTER, unknownFields) {
  // Runs on every construction, including those made by copy, decode and redact, so the
  // single-payload rule holds for every instance that exists.
  init {
    // countNonNull counts the listed payload fields that are not null, and require throws
    // IllegalArgumentException with the message below when that count exceeds one. Zero is
    // allowed, which gives a message carrying only a passkey or nothing at all. Because decode
    // assigns each tag to its own variable, bytes that hold two different payload tags reach this
    // check with two non-null values and fail here, while a tag repeated twice leaves only its
    // last value. A field added to the group must also be added to this list, or the rule will not
    // cover it.
    require(countNonNull(get_channel_request, get_channel_response,
        get_owner_request, get_owner_response, get_config_request, get_config_response,
        get_module_config_request, get_module_config_response,
        get_canned_message_module_messages_request, get_canned_message_module_messages_response,
        get_device_metadata_request, get_device_metadata_response, get_ringtone_request,
        get_ringtone_response, get_device_connection_status_request,
        get_device_connection_status_response, set_ham_mode,
        get_node_remote_hardware_pins_request, get_node_remote_hardware_pins_response,
        enter_dfu_mode_request, delete_file_request, set_scale, backup_preferences,
        restore_preferences, remove_backup_preferences, send_input_event, set_owner, set_channel,
        set_config, set_module_config, set_canned_message_module_messages, set_ringtone_message,
        remove_by_nodenum, set_favorite_node, remove_favorite_node, set_fixed_position,
        remove_fixed_position, set_time_only, get_ui_config_request, get_ui_config_response,
        store_ui_config, set_ignored_node, remove_ignored_node, toggle_muted_node,
        begin_edit_settings, commit_edit_settings, add_contact, key_verification,
        factory_reset_device, reboot_ota_seconds, exit_simulator, reboot_seconds,
        shutdown_seconds, factory_reset_config, nodedb_reset, ota_request, sensor_config,
        lockdown_auth) <= 1) { "At most one of get_channel_request, get_channel_response, get_owner_request, get_owner_response, get_config_request, get_config_response, get_module_config_request, get_module_config_response, get_canned_message_module_messages_request, get_canned_message_module_messages_response, get_device_metadata_request, get_device_metadata_response, get_ringtone_request, get_ringtone_response, get_device_connection_status_request, get_device_connection_status_response, set_ham_mode, get_node_remote_hardware_pins_request, get_node_remote_hardware_pins_response, enter_dfu_mode_request, delete_file_request, set_scale, backup_preferences, restore_preferences, remove_backup_preferences, send_input_event, set_owner, set_channel, set_config, set_module_config, set_canned_message_module_messages, set_ringtone_message, remove_by_nodenum, set_favorite_node, remove_favorite_node, set_fixed_position, remove_fixed_position, set_time_only, get_ui_config_request, get_ui_config_response, store_ui_config, set_ignored_node, remove_ignored_node, toggle_muted_node, begin_edit_settings, commit_edit_settings, add_contact, key_verification, factory_reset_device, reboot_ota_seconds, exit_simulator, reboot_seconds, shutdown_seconds, factory_reset_config, nodedb_reset, ota_request, sensor_config, lockdown_auth may be non-null" }
  }

  // Hidden from Kotlin callers, who build instances with the constructor or copy instead of a
  // builder.
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      // Any call that still reaches this, for example from Java, fails at once with an
      // AssertionError instead of returning a builder.
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages are equal only when their unknown bytes and every field match, and message-typed
  // payloads are compared through their own equals. Since unknownFields is compared first, two
  // messages that differ only in unrecognized tags, such as an unknown enum number kept by decode,
  // are not equal.
  public override fun equals(other: Any?): Boolean {
    // A same-reference check skips the field-by-field walk.
    if (other === this) return true
    if (other !is AdminMessage) return false
    if (unknownFields != other.unknownFields) return false
    // ByteString compares by content, so two separately decoded passkeys with the same bytes count
    // as equal.
    if (session_passkey != other.session_passkey) return false
    // Each side holds at most one non-null payload, so in effect these checks confirm that both
    // sides use the same variant with the same value; a null on one side and a value on the other
    // makes the messages unequal.
    if (get_channel_request != other.get_channel_request) return false
    if (get_channel_response != other.get_channel_response) return false
    if (get_owner_request != other.get_owner_request) return false
    if (get_owner_response != other.get_owner_response) return false
    if (get_config_request != other.get_config_request) return false
    if (get_config_response != other.get_config_response) return false
    if (get_module_config_request != other.get_module_config_request) return false
    if (get_module_config_response != other.get_module_config_response) return false
    if (get_canned_message_module_messages_request !=
        other.get_canned_message_module_messages_request) return false
    if (get_canned_message_module_messages_response !=
        other.get_canned_message_module_messages_response) return false
    if (get_device_metadata_request != other.get_device_metadata_request) return false
    if (get_device_metadata_response != other.get_device_metadata_response) return false
    if (get_ringtone_request != other.get_ringtone_request) return false
    if (get_ringtone_response != other.get_ringtone_response) return false
    if (get_device_connection_status_request != other.get_device_connection_status_request)
        return false
    if (get_device_connection_status_response != other.get_device_connection_status_response)
        return false
    if (set_ham_mode != other.set_ham_mode) return false
    if (get_node_remote_hardware_pins_request != other.get_node_remote_hardware_pins_request)
        return false
    if (get_node_remote_hardware_pins_response != other.get_node_remote_hardware_pins_response)
        return false
    if (enter_dfu_mode_request != other.enter_dfu_mode_request) return false
    if (delete_file_request != other.delete_file_request) return false
    if (set_scale != other.set_scale) return false
    if (backup_preferences != other.backup_preferences) return false
    if (restore_preferences != other.restore_preferences) return false
    if (remove_backup_preferences != other.remove_backup_preferences) return false
    if (send_input_event != other.send_input_event) return false
    if (set_owner != other.set_owner) return false
    if (set_channel != other.set_channel) return false
    if (set_config != other.set_config) return false
    if (set_module_config != other.set_module_config) return false
    if (set_canned_message_module_messages != other.set_canned_message_module_messages) return false
    if (set_ringtone_message != other.set_ringtone_message) return false
    if (remove_by_nodenum != other.remove_by_nodenum) return false
    if (set_favorite_node != other.set_favorite_node) return false
    if (remove_favorite_node != other.remove_favorite_node) return false
    if (set_fixed_position != other.set_fixed_position) return false
    if (remove_fixed_position != other.remove_fixed_position) return false
    if (set_time_only != other.set_time_only) return false
    if (get_ui_config_request != other.get_ui_config_request) return false
    if (get_ui_config_response != other.get_ui_config_response) return false
    if (store_ui_config != other.store_ui_config) return false
    if (set_ignored_node != other.set_ignored_node) return false
    if (remove_ignored_node != other.remove_ignored_node) return false
    if (toggle_muted_node != other.toggle_muted_node) return false
    if (begin_edit_settings != other.begin_edit_settings) return false
    if (commit_edit_settings != other.commit_edit_settings) return false
    if (add_contact != other.add_contact) return false
    if (key_verification != other.key_verification) return false
    if (factory_reset_device != other.factory_reset_device) return false
    // The deprecated payload still takes part in equality like any other field.
    if (reboot_ota_seconds != other.reboot_ota_seconds) return false
    if (exit_simulator != other.exit_simulator) return false
    if (reboot_seconds != other.reboot_seconds) return false
    if (shutdown_seconds != other.shutdown_seconds) return false
    if (factory_reset_config != other.factory_reset_config) return false
    if (nodedb_reset != other.nodedb_reset) return false
    if (ota_request != other.ota_request) return false
    if (sensor_config != other.sensor_config) return false
    if (lockdown_auth != other.lockdown_auth) return false
    // Reached only when every comparison above has matched.
    return true
  }

  // Computes the hash once and stores it in the hashCode field inherited from Message; the
  // instance is immutable, so the cached value stays valid. The fold starts from the unknownFields
  // hash and, for each field in declaration order, multiplies by 37 and adds that field's hash, or
  // 0 when the field is null, letting the Int wrap on overflow. The field list must stay in step
  // with equals so that equal messages hash equally.
  public override fun hashCode(): Int {
    var result = hashCode
    // 0 means not yet computed, so a message whose real hash works out to 0 is recomputed on every
    // call, with the same result each time.
    if (result != 0) return result
    result = unknownFields.hashCode()
    // session_passkey is never null, so it is hashed directly, unlike the payload fields below.
    result = result * 37 + session_passkey.hashCode()
    // Worked case: with u as the unknownFields hash and p as the passkey hash, a message holding
    // only get_channel_request = 5 reaches (u*37+p)*37+5 here, and each later null field
    // multiplies by 37 and adds 0.
    result = result * 37 + (get_channel_request?.hashCode() ?: 0)
    result = result * 37 + (get_channel_response?.hashCode() ?: 0)
    result = result * 37 + (get_owner_request?.hashCode() ?: 0)
    result = result * 37 + (get_owner_response?.hashCode() ?: 0)
    result = result * 37 + (get_config_request?.hashCode() ?: 0)
    result = result * 37 + (get_config_response?.hashCode() ?: 0)
    result = result * 37 + (get_module_config_request?.hashCode() ?: 0)
    result = result * 37 + (get_module_config_response?.hashCode() ?: 0)
    result = result * 37 + (get_canned_message_module_messages_request?.hashCode() ?: 0)
    result = result * 37 + (get_canned_message_module_messages_response?.hashCode() ?: 0)
    result = result * 37 + (get_device_metadata_request?.hashCode() ?: 0)
    result = result * 37 + (get_device_metadata_response?.hashCode() ?: 0)
    result = result * 37 + (get_ringtone_request?.hashCode() ?: 0)
    result = result * 37 + (get_ringtone_response?.hashCode() ?: 0)
    result = result * 37 + (get_device_connection_status_request?.hashCode() ?: 0)
    result = result * 37 + (get_device_connection_status_response?.hashCode() ?: 0)
    result = result * 37 + (set_ham_mode?.hashCode() ?: 0)
    result = result * 37 + (get_node_remote_hardware_pins_request?.hashCode() ?: 0)
    result = result * 37 + (get_node_remote_hardware_pins_response?.hashCode() ?: 0)
    result = result * 37 + (enter_dfu_mode_request?.hashCode() ?: 0)
    result = result * 37 + (delete_file_request?.hashCode() ?: 0)
    result = result * 37 + (set_scale?.hashCode() ?: 0)
    result = result * 37 + (backup_preferences?.hashCode() ?: 0)
    result = result * 37 + (restore_preferences?.hashCode() ?: 0)
    result = result * 37 + (remove_backup_preferences?.hashCode() ?: 0)
    result = result * 37 + (send_input_event?.hashCode() ?: 0)
    result = result * 37 + (set_owner?.hashCode() ?: 0)
    result = result * 37 + (set_channel?.hashCode() ?: 0)
    result = result * 37 + (set_config?.hashCode() ?: 0)
    result = result * 37 + (set_module_config?.hashCode() ?: 0)
    result = result * 37 + (set_canned_message_module_messages?.hashCode() ?: 0)
    result = result * 37 + (set_ringtone_message?.hashCode() ?: 0)
    result = result * 37 + (remove_by_nodenum?.hashCode() ?: 0)
    result = result * 37 + (set_favorite_node?.hashCode() ?: 0)
    result = result * 37 + (remove_favorite_node?.hashCode() ?: 0)
    result = result * 37 + (set_fixed_position?.hashCode() ?: 0)
    result = result * 37 + (remove_fixed_position?.hashCode() ?: 0)
    result = result * 37 + (set_time_only?.hashCode() ?: 0)
    result = result * 37 + (get_ui_config_request?.hashCode() ?: 0)
    result = result * 37 + (get_ui_config_response?.hashCode() ?: 0)
    result = result * 37 + (store_ui_config?.hashCode() ?: 0)
    result = result * 37 + (set_ignored_node?.hashCode() ?: 0)
    result = result * 37 + (remove_ignored_node?.hashCode() ?: 0)
    result = result * 37 + (toggle_muted_node?.hashCode() ?: 0)
    result = result * 37 + (begin_edit_settings?.hashCode() ?: 0)
    result = result * 37 + (commit_edit_settings?.hashCode() ?: 0)
    result = result * 37 + (add_contact?.hashCode() ?: 0)
    result = result * 37 + (key_verification?.hashCode() ?: 0)
    result = result * 37 + (factory_reset_device?.hashCode() ?: 0)
    result = result * 37 + (reboot_ota_seconds?.hashCode() ?: 0)
    result = result * 37 + (exit_simulator?.hashCode() ?: 0)
    result = result * 37 + (reboot_seconds?.hashCode() ?: 0)
    result = result * 37 + (shutdown_seconds?.hashCode() ?: 0)
    result = result * 37 + (factory_reset_config?.hashCode() ?: 0)
    result = result * 37 + (nodedb_reset?.hashCode() ?: 0)
    result = result * 37 + (ota_request?.hashCode() ?: 0)
    result = result * 37 + (sensor_config?.hashCode() ?: 0)
    result = result * 37 + (lockdown_auth?.hashCode() ?: 0)
    // Stored so that later calls return at the check above.
    hashCode = result
    return result
  }

  // Builds a readable form in which session_passkey always appears and each payload field appears
  // only when non-null, joined by commas inside AdminMessage{ and }. A message with
  // get_owner_request = true prints the passkey's ByteString text, then get_owner_request=true.
  // unknownFields is never printed.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The passkey is printed through ByteString's toString, so a representation of its actual
    // bytes appears in the output.
    result += """session_passkey=$session_passkey"""
    if (get_channel_request != null) result += """get_channel_request=$get_channel_request"""
    if (get_channel_response != null) result += """get_channel_response=$get_channel_response"""
    if (get_owner_request != null) result += """get_owner_request=$get_owner_request"""
    if (get_owner_response != null) result += """get_owner_response=$get_owner_response"""
    if (get_config_request != null) result += """get_config_request=$get_config_request"""
    if (get_config_response != null) result += """get_config_response=$get_config_response"""
    if (get_module_config_request != null) result +=
        """get_module_config_request=$get_module_config_request"""
    if (get_module_config_response != null) result +=
        """get_module_config_response=$get_module_config_response"""
    if (get_canned_message_module_messages_request != null) result +=
        """get_canned_message_module_messages_request=$get_canned_message_module_messages_request"""
    // String payloads pass through sanitize before they are embedded, while numbers, booleans,
    // enums and nested messages print through their own toString.
    if (get_canned_message_module_messages_response != null) result +=
        """get_canned_message_module_messages_response=${sanitize(get_canned_message_module_messages_response)}"""
    if (get_device_metadata_request != null) result +=
        """get_device_metadata_request=$get_device_metadata_request"""
    if (get_device_metadata_response != null) result +=
        """get_device_metadata_response=$get_device_metadata_response"""
    if (get_ringtone_request != null) result += """get_ringtone_request=$get_ringtone_request"""
    if (get_ringtone_response != null) result +=
        """get_ringtone_response=${sanitize(get_ringtone_response)}"""
    if (get_device_connection_status_request != null) result +=
        """get_device_connection_status_request=$get_device_connection_status_request"""
    if (get_device_connection_status_response != null) result +=
        """get_device_connection_status_response=$get_device_connection_status_response"""
    if (set_ham_mode != null) result += """set_ham_mode=$set_ham_mode"""
    if (get_node_remote_hardware_pins_request != null) result +=
        """get_node_remote_hardware_pins_request=$get_node_remote_hardware_pins_request"""
    if (get_node_remote_hardware_pins_response != null) result +=
        """get_node_remote_hardware_pins_response=$get_node_remote_hardware_pins_response"""
    if (enter_dfu_mode_request != null) result +=
        """enter_dfu_mode_request=$enter_dfu_mode_request"""
    if (delete_file_request != null) result +=
        """delete_file_request=${sanitize(delete_file_request)}"""
    if (set_scale != null) result += """set_scale=$set_scale"""
    if (backup_preferences != null) result += """backup_preferences=$backup_preferences"""
    if (restore_preferences != null) result += """restore_preferences=$restore_preferences"""
    if (remove_backup_preferences != null) result +=
        """remove_backup_preferences=$remove_backup_preferences"""
    if (send_input_event != null) result += """send_input_event=$send_input_event"""
    if (set_owner != null) result += """set_owner=$set_owner"""
    if (set_channel != null) result += """set_channel=$set_channel"""
    if (set_config != null) result += """set_config=$set_config"""
    if (set_module_config != null) result += """set_module_config=$set_module_config"""
    if (set_canned_message_module_messages != null) result +=
        """set_canned_message_module_messages=${sanitize(set_canned_message_module_messages)}"""
    if (set_ringtone_message != null) result +=
        """set_ringtone_message=${sanitize(set_ringtone_message)}"""
    if (remove_by_nodenum != null) result += """remove_by_nodenum=$remove_by_nodenum"""
    if (set_favorite_node != null) result += """set_favorite_node=$set_favorite_node"""
    if (remove_favorite_node != null) result += """remove_favorite_node=$remove_favorite_node"""
    if (set_fixed_position != null) result += """set_fixed_position=$set_fixed_position"""
    if (remove_fixed_position != null) result += """remove_fixed_position=$remove_fixed_position"""
    if (set_time_only != null) result += """set_time_only=$set_time_only"""
    if (get_ui_config_request != null) result += """get_ui_config_request=$get_ui_config_request"""
    if (get_ui_config_response != null) result +=
        """get_ui_config_response=$get_ui_config_response"""
    if (store_ui_config != null) result += """store_ui_config=$store_ui_config"""
    if (set_ignored_node != null) result += """set_ignored_node=$set_ignored_node"""
    if (remove_ignored_node != null) result += """remove_ignored_node=$remove_ignored_node"""
    if (toggle_muted_node != null) result += """toggle_muted_node=$toggle_muted_node"""
    if (begin_edit_settings != null) result += """begin_edit_settings=$begin_edit_settings"""
    if (commit_edit_settings != null) result += """commit_edit_settings=$commit_edit_settings"""
    if (add_contact != null) result += """add_contact=$add_contact"""
    if (key_verification != null) result += """key_verification=$key_verification"""
    if (factory_reset_device != null) result += """factory_reset_device=$factory_reset_device"""
    if (reboot_ota_seconds != null) result += """reboot_ota_seconds=$reboot_ota_seconds"""
    if (exit_simulator != null) result += """exit_simulator=$exit_simulator"""
    if (reboot_seconds != null) result += """reboot_seconds=$reboot_seconds"""
    if (shutdown_seconds != null) result += """shutdown_seconds=$shutdown_seconds"""
    if (factory_reset_config != null) result += """factory_reset_config=$factory_reset_config"""
    if (nodedb_reset != null) result += """nodedb_reset=$nodedb_reset"""
    if (ota_request != null) result += """ota_request=$ota_request"""
    if (sensor_config != null) result += """sensor_config=$sensor_config"""
    if (lockdown_auth != null) result += """lockdown_auth=$lockdown_auth"""
    // joinToString adds the prefix and suffix even when only the passkey entry is present, so the
    // result always has at least that one entry.
    return result.joinToString(prefix = "AdminMessage{", separator = ", ", postfix = "}")
  }

  // Returns a new instance with the chosen fields replaced, and every parameter defaults to the
  // current value. The init check still runs, so setting a second payload without clearing the
  // first throws. On a message holding get_owner_request, copy(set_owner = u) fails, while
  // copy(get_owner_request = null, set_owner = u) succeeds. unknownFields carries over unless it
  // is given, so bytes from unrecognized tags follow the copy.
  public fun copy(
    session_passkey: ByteString = this.session_passkey,
    get_channel_request: Int? = this.get_channel_request,
    get_channel_response: Channel? = this.get_channel_response,
    get_owner_request: Boolean? = this.get_owner_request,
    get_owner_response: User? = this.get_owner_response,
    get_config_request: ConfigType? = this.get_config_request,
    get_config_response: Config? = this.get_config_response,
    get_module_config_request: ModuleConfigType? = this.get_module_config_request,
    get_module_config_response: ModuleConfig? = this.get_module_config_response,
    get_canned_message_module_messages_request: Boolean? =
        this.get_canned_message_module_messages_request,
    get_canned_message_module_messages_response: String? =
        this.get_canned_message_module_messages_response,
    get_device_metadata_request: Boolean? = this.get_device_metadata_request,
    get_device_metadata_response: DeviceMetadata? = this.get_device_metadata_response,
    get_ringtone_request: Boolean? = this.get_ringtone_request,
    get_ringtone_response: String? = this.get_ringtone_response,
    get_device_connection_status_request: Boolean? = this.get_device_connection_status_request,
    get_device_connection_status_response: DeviceConnectionStatus? =
        this.get_device_connection_status_response,
    set_ham_mode: HamParameters? = this.set_ham_mode,
    get_node_remote_hardware_pins_request: Boolean? = this.get_node_remote_hardware_pins_request,
    get_node_remote_hardware_pins_response: NodeRemoteHardwarePinsResponse? =
        this.get_node_remote_hardware_pins_response,
    enter_dfu_mode_request: Boolean? = this.enter_dfu_mode_request,
    delete_file_request: String? = this.delete_file_request,
    set_scale: Int? = this.set_scale,
    backup_preferences: BackupLocation? = this.backup_preferences,
    restore_preferences: BackupLocation? = this.restore_preferences,
    remove_backup_preferences: BackupLocation? = this.remove_backup_preferences,
    send_input_event: InputEvent? = this.send_input_event,
    set_owner: User? = this.set_owner,
    set_channel: Channel? = this.set_channel,
    set_config: Config? = this.set_config,
    set_module_config: ModuleConfig? = this.set_module_config,
    set_canned_message_module_messages: String? = this.set_canned_message_module_messages,
    set_ringtone_message: String? = this.set_ringtone_message,
    remove_by_nodenum: Int? = this.remove_by_nodenum,
    set_favorite_node: Int? = this.set_favorite_node,
    remove_favorite_node: Int? = this.remove_favorite_node,
    set_fixed_position: Position? = this.set_fixed_position,
    remove_fixed_position: Boolean? = this.remove_fixed_position,
    set_time_only: Int? = this.set_time_only,
    get_ui_config_request: Boolean? = this.get_ui_config_request,
    get_ui_config_response: DeviceUIConfig? = this.get_ui_config_response,
    store_ui_config: DeviceUIConfig? = this.store_ui_config,
    set_ignored_node: Int? = this.set_ignored_node,
    remove_ignored_node: Int? = this.remove_ignored_node,
    toggle_muted_node: Int? = this.toggle_muted_node,
    begin_edit_settings: Boolean? = this.begin_edit_settings,
    commit_edit_settings: Boolean? = this.commit_edit_settings,
    add_contact: SharedContact? = this.add_contact,
    key_verification: KeyVerificationAdmin? = this.key_verification,
    factory_reset_device: Int? = this.factory_reset_device,
    reboot_ota_seconds: Int? = this.reboot_ota_seconds,
    exit_simulator: Boolean? = this.exit_simulator,
    reboot_seconds: Int? = this.reboot_seconds,
    shutdown_seconds: Int? = this.shutdown_seconds,
    factory_reset_config: Int? = this.factory_reset_config,
    nodedb_reset: Boolean? = this.nodedb_reset,
    ota_request: OTAEvent? = this.ota_request,
    sensor_config: SensorConfig? = this.sensor_config,
    lockdown_auth: LockdownAuth? = this.lockdown_auth,
    unknownFields: ByteString = this.unknownFields,
  ): AdminMessage = AdminMessage(session_passkey, get_channel_request, get_channel_response,
      get_owner_request, get_owner_response, get_config_request, get_config_response,
      get_module_config_request, get_module_config_response,
      get_canned_message_module_messages_request, get_canned_message_module_messages_response,
      get_device_metadata_request, get_device_metadata_response, get_ringtone_request,
      get_ringtone_response, get_device_connection_status_request,
      get_device_connection_status_response, set_ham_mode,
      get_node_remote_hardware_pins_request, get_node_remote_hardware_pins_response,
      enter_dfu_mode_request, delete_file_request, set_scale, backup_preferences,
      restore_preferences, remove_backup_preferences, send_input_event, set_owner, set_channel,
      set_config, set_module_config, set_canned_message_module_messages, set_ringtone_message,
      remove_by_nodenum, set_favorite_node, remove_favorite_node, set_fixed_position,
      remove_fixed_position, set_time_only, get_ui_config_request, get_ui_config_response,
      store_ui_config, set_ignored_node, remove_ignored_node, toggle_muted_node,
      begin_edit_settings, commit_edit_settings, add_contact, key_verification,
      factory_reset_device, reboot_ota_seconds, exit_simulator, reboot_seconds, shutdown_seconds,
      factory_reset_config, nodedb_reset, ota_request, sensor_config, lockdown_auth, unknownFields)

  // Enum used by the three backup payload fields, with each constant carrying the integer that is
  // written on the wire; encoding uses value, not the declaration order.
  public enum class BackupLocation(
    public override val `value`: Int,
  ) : WireEnum {
    // FLASH, with value 0, is passed to the adapter below as its identity constant; inside the
    // payload group it is still written, because presence there comes from nullness.
    FLASH(0),
    SD(1),
    ;

    // Companion holding the adapter and the integer lookup that the adapter and the decoders
    // depend on.
    public companion object {
      /**
       * Exposed as a static field so Java code can reach BackupLocation.ADAPTER directly, matching
       * the ADAPTER name that the WireField annotations refer to.
       */
      @kotlin.jvm.JvmField
      public val ADAPTER: ProtoAdapter<BackupLocation> =
          object : EnumAdapter<BackupLocation>(
              BackupLocation::class,
              Syntax.PROTO_3,
              FLASH
          ) {
            // Delegates to the companion lookup; a null return is what makes EnumAdapter throw
            // EnumConstantNotFoundException, which AdminMessage's decoder catches for tags 24 to
            // 26.
            public override fun fromValue(`value`: Int): BackupLocation? =
                BackupLocation.fromValue(value)
          }

      /**
       * Maps a wire integer to a constant and returns null for any value other than 0 or 1, such
       * as 2 or -1, instead of throwing.
       */
      @JvmStatic
      public fun fromValue(`value`: Int): BackupLocation? = when (value) {
        0 -> FLASH
        1 -> SD
        else -> null
      }
    }
  }

  // Enum used by get_config_request; its integers run from 0 through 9 without gaps, and each
  // constant's value is what gets encoded.
  public enum class ConfigType(
    public override val `value`: Int,
  ) : WireEnum {
    /**
     * DEVICE_CONFIG, with value 0, is the adapter's identity constant below.
     */
    DEVICE_CONFIG(0),
    POSITION_CONFIG(1),
    POWER_CONFIG(2),
    NETWORK_CONFIG(3),
    DISPLAY_CONFIG(4),
    LORA_CONFIG(5),
    BLUETOOTH_CONFIG(6),
    SECURITY_CONFIG(7),
    SESSIONKEY_CONFIG(8),
    DEVICEUI_CONFIG(9),
    /**
     * The lone semicolon ends the constant list so the companion object can follow.
     */
    ;

    public companion object {
      @kotlin.jvm.JvmField
      public val ADAPTER: ProtoAdapter<ConfigType> =
          object : EnumAdapter<ConfigType>(
              ConfigType::class,
              Syntax.PROTO_3,
              DEVICE_CONFIG
          ) {
            // A number above 9, or a negative one, makes fromValue return null, which the adapter
            // turns into EnumConstantNotFoundException during decode.
            public override fun fromValue(`value`: Int): ConfigType? = ConfigType.fromValue(value)
          }

      /**
       * Used both by the adapter and directly by callers; a new constant needs a branch here as
       * well as in the list above, or it will decode as unknown.
       */
      @JvmStatic
      public fun fromValue(`value`: Int): ConfigType? = when (value) {
        0 -> DEVICE_CONFIG
        1 -> POSITION_CONFIG
        2 -> POWER_CONFIG
        3 -> NETWORK_CONFIG
        4 -> DISPLAY_CONFIG
        5 -> LORA_CONFIG
        6 -> BLUETOOTH_CONFIG
        7 -> SECURITY_CONFIG
        8 -> SESSIONKEY_CONFIG
        // 9 is the highest number mapped, and 10 or above falls through to null.
        9 -> DEVICEUI_CONFIG
        else -> null
      }
    }
  }

  // Nested message with four unsigned 32-bit fields, all marked OMIT_IDENTITY, so a 0 in any field
  // is not written and an absent field decodes to 0; zero and absent cannot be told apart. The
  // values are stored in a Kotlin Int, so an unsigned value above 2147483647 is read as negative,
  // for example 4294967295 appears as -1. It travels inside AdminMessage as send_input_event under
  // tag 27.
  public class InputEvent(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = OMIT_IDENTITY,
      jsonName = "eventCode",
      schemaIndex = 0,
    )
    public val event_code: Int = 0,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = OMIT_IDENTITY,
      jsonName = "kbChar",
      schemaIndex = 1,
    )
    public val kb_char: Int = 0,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = OMIT_IDENTITY,
      jsonName = "touchX",
      schemaIndex = 2,
    )
    public val touch_x: Int = 0,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = OMIT_IDENTITY,
      jsonName = "touchY",
      schemaIndex = 3,
    )
    public val touch_y: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<InputEvent, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden from Kotlin, like AdminMessage.newBuilder.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
        /**
         * Java code that calls it gets this AssertionError immediately.
         */
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Compares unknownFields first, then the four integers by value; no field can be null, because
     * each one is a non-null Int.
     */
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is InputEvent) return false
      if (unknownFields != other.unknownFields) return false
      if (event_code != other.event_code) return false
      if (kb_char != other.kb_char) return false
      if (touch_x != other.touch_x) return false
      if (touch_y != other.touch_y) return false
      return true
    }

    /**
     * Uses the same cached fold as AdminMessage.hashCode. Starting from the unknownFields hash h,
     * InputEvent(event_code = 3, kb_char = 0, touch_x = 10, touch_y = 20) gives
     * (((h*37+3)*37+0)*37+10)*37+20, wrapped to an Int.
     */
    public override fun hashCode(): Int {
      var result = hashCode
      if (result != 0) return result
      result = unknownFields.hashCode()
      result = result * 37 + event_code.hashCode()
      result = result * 37 + kb_char.hashCode()
      result = result * 37 + touch_x.hashCode()
      result = result * 37 + touch_y.hashCode()
      hashCode = result
      return result
    }

    /**
     * Prints all four fields even when they are 0, unlike the AdminMessage form, which skips null
     * payloads; unknownFields is left out.
     */
    public override fun toString(): String {
      val result = mutableListOf<String>()
      result += """event_code=$event_code"""
      result += """kb_char=$kb_char"""
      result += """touch_x=$touch_x"""
      result += """touch_y=$touch_y"""
      return result.joinToString(prefix = "InputEvent{", separator = ", ", postfix = "}")
    }

    /**
     * Returns a new InputEvent with any of the four integers or the unknown bytes replaced;
     * nothing is validated, so any combination is accepted.
     */
    public fun copy(
      event_code: Int = this.event_code,
      kb_char: Int = this.kb_char,
      touch_x: Int = this.touch_x,
      touch_y: Int = this.touch_y,
      unknownFields: ByteString = this.unknownFields,
    ): InputEvent = InputEvent(event_code, kb_char, touch_x, touch_y, unknownFields)

    public companion object {
      // Length-delimited adapter, so when InputEvent is nested inside AdminMessage its bytes are
      // preceded by a length prefix taken from encodedSize below.
      @kotlin.jvm.JvmField
      public val ADAPTER: ProtoAdapter<InputEvent> = object : ProtoAdapter<InputEvent>(
        FieldEncoding.LENGTH_DELIMITED, 
        InputEvent::class, 
        "type.googleapis.com/galdevel.AdminMessage.InputEvent", 
        PROTO_3, 
        null, 
        "galdevel/admin.proto"
      ) {
        // Adds the unknown bytes to the tagged size of each non-zero field, skipping the same
        // zeros that encode skips, so the length prefix matches what encode writes. For example,
        // event_code = 1 and touch_x = 300 with no unknown bytes give 2 for tag 1 (one key byte
        // and one value byte) plus 3 for tag 3 (one key byte and two value bytes for 300), for a
        // total of 5.
        public override fun encodedSize(`value`: InputEvent): Int {
          var size = value.unknownFields.size
          // A negative Int here stands for a large unsigned value and is sized as a five-byte
          // varint.
          if (value.event_code != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1,
              value.event_code)
          if (value.kb_char != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.kb_char)
          if (value.touch_x != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.touch_x)
          if (value.touch_y != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.touch_y)
          return size
        }

        // The forward encoder writes the non-zero fields in tag order and then appends the unknown
        // bytes as they are.
        public override fun encode(writer: ProtoWriter, `value`: InputEvent) {
          if (value.event_code != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.event_code)
          if (value.kb_char != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.kb_char)
          if (value.touch_x != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.touch_x)
          if (value.touch_y != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.touch_y)
          // Unknown bytes already contain their own tags and lengths, so they are copied raw after
          // the known fields.
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the end, so the unknown bytes go in first and
        // the tags run from 4 down to 1; the finished output has the same order as the forward
        // encoder's.
        public override fun encode(writer: ReverseProtoWriter, `value`: InputEvent) {
          writer.writeBytes(value.unknownFields)
          if (value.touch_y != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.touch_y)
          if (value.touch_x != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.touch_x)
          if (value.kb_char != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.kb_char)
          if (value.event_code != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.event_code)
        }

        // Starts every field at 0, overwrites a field for each matching tag and collects
        // everything else into unknownFields; a tag that repeats keeps its last value.
        public override fun decode(reader: ProtoReader): InputEvent {
          var event_code: Int = 0
          var kb_char: Int = 0
          var touch_x: Int = 0
          var touch_y: Int = 0
          // forEachTag loops until this message's bytes run out and returns the unknown fields
          // gathered by readUnknownField, which includes any tag above 4.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> event_code = ProtoAdapter.UINT32.decode(reader)
              2 -> kb_char = ProtoAdapter.UINT32.decode(reader)
              3 -> touch_x = ProtoAdapter.UINT32.decode(reader)
              4 -> touch_y = ProtoAdapter.UINT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Built with named arguments, so the order of the local variables does not matter.
          return InputEvent(
            event_code = event_code,
            kb_char = kb_char,
            touch_x = touch_x,
            touch_y = touch_y,
            unknownFields = unknownFields
          )
        }

        // Returns a copy that keeps all four integers unchanged and empties unknownFields.
        public override fun redact(`value`: InputEvent): InputEvent = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Fixed serialization version for InputEvent instances.
      private const val serialVersionUID: Long = 0L
    }
  }

  // Enum used by get_module_config_request, with values 0 through 15 in order; as with the other
  // enums, each constant's value, not its ordinal, is what gets encoded.
  public enum class ModuleConfigType(
    public override val `value`: Int,
  ) : WireEnum {
    /**
     * MQTT_CONFIG, with value 0, is the adapter's identity constant.
     */
    MQTT_CONFIG(0),
    SERIAL_CONFIG(1),
    EXTNOTIF_CONFIG(2),
    STOREFORWARD_CONFIG(3),
    RANGETEST_CONFIG(4),
    TELEMETRY_CONFIG(5),
    CANNEDMSG_CONFIG(6),
    AUDIO_CONFIG(7),
    REMOTEHARDWARE_CONFIG(8),
    NEIGHBORINFO_CONFIG(9),
    AMBIENTLIGHTING_CONFIG(10),
    DETECTIONSENSOR_CONFIG(11),
    PAXCOUNTER_CONFIG(12),
    STATUSMESSAGE_CONFIG(13),
    TRAFFICMANAGEMENT_CONFIG(14),
    TAK_CONFIG(15),
    ;

    public companion object {
      @kotlin.jvm.JvmField
      public val ADAPTER: ProtoAdapter<ModuleConfigType> =
          object : EnumAdapter<ModuleConfigType>(
              ModuleConfigType::class,
              Syntax.PROTO_3,
              MQTT_CONFIG
          ) {
            // Delegates to the lookup below; a value of 16 or more, or a negative one, yields null
            // and therefore an unknown-enum exception in decode.
            public override fun fromValue(`value`: Int): ModuleConfigType? =
                ModuleConfigType.fromValue(value)
          }

      /**
       * Each constant appears here once; a constant added without a branch here could still be
       * encoded but would not be readable from the wire.
       */
      @JvmStatic
      public fun fromValue(`value`: Int): ModuleConfigType? = when (value) {
        0 -> MQTT_CONFIG
        1 -> SERIAL_CONFIG
        2 -> EXTNOTIF_CONFIG
        3 -> STOREFORWARD_CONFIG
        4 -> RANGETEST_CONFIG
        5 -> TELEMETRY_CONFIG
        6 -> CANNEDMSG_CONFIG
        7 -> AUDIO_CONFIG
        8 -> REMOTEHARDWARE_CONFIG
        9 -> NEIGHBORINFO_CONFIG
        10 -> AMBIENTLIGHTING_CONFIG
        11 -> DETECTIONSENSOR_CONFIG
        12 -> PAXCOUNTER_CONFIG
        13 -> STATUSMESSAGE_CONFIG
        14 -> TRAFFICMANAGEMENT_CONFIG
        // 15 is the highest number this lookup maps.
        15 -> TAK_CONFIG
        else -> null
      }
    }
  }

  // Nested message that pairs an OTAMode value with a byte string named ota_hash. Both fields use
  // OMIT_IDENTITY: the mode is left out when it equals OTAMode.NO_REBOOT_OTA, and the hash is left
  // out when it is empty, so those defaults and absence decode the same way. It travels inside
  // AdminMessage as ota_request under tag 102.
  public class OTAEvent(
    @field:WireField(
      tag = 1,
      adapter = "org.galdevel.proto.OTAMode#ADAPTER",
      label = OMIT_IDENTITY,
      jsonName = "rebootOtaMode",
      schemaIndex = 0,
    )
    public val reboot_ota_mode: OTAMode = OTAMode.NO_REBOOT_OTA,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = OMIT_IDENTITY,
      jsonName = "otaHash",
      schemaIndex = 1,
    )
    public val ota_hash: ByteString = ByteString.EMPTY,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<OTAEvent, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden from Kotlin, as in the other message classes here.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
        /**
         * Reaching this from Java throws right away.
         */
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Compares the unknown bytes, then the mode as an enum constant, then the hash by byte
     * content.
     */
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is OTAEvent) return false
      if (unknownFields != other.unknownFields) return false
      if (reboot_ota_mode != other.reboot_ota_mode) return false
      if (ota_hash != other.ota_hash) return false
      return true
    }

    /**
     * Uses the same cached fold, h*37 plus the mode's hash and then *37 plus the hash bytes' hash;
     * the enum contributes its default object hash, so the result is not guaranteed to be the same
     * across JVM runs.
     */
    public override fun hashCode(): Int {
      var result = hashCode
      if (result != 0) return result
      result = unknownFields.hashCode()
      result = result * 37 + reboot_ota_mode.hashCode()
      result = result * 37 + ota_hash.hashCode()
      hashCode = result
      return result
    }

    /**
     * Always prints both fields, with ota_hash shown through ByteString's toString; unknownFields
     * is left out.
     */
    public override fun toString(): String {
      val result = mutableListOf<String>()
      result += """reboot_ota_mode=$reboot_ota_mode"""
      result += """ota_hash=$ota_hash"""
      return result.joinToString(prefix = "OTAEvent{", separator = ", ", postfix = "}")
    }

    /**
     * Returns a changed copy; any mode and any hash are accepted.
     */
    public fun copy(
      reboot_ota_mode: OTAMode = this.reboot_ota_mode,
      ota_hash: ByteString = this.ota_hash,
      unknownFields: ByteString = this.unknownFields,
    ): OTAEvent = OTAEvent(reboot_ota_mode, ota_hash, unknownFields)

    public companion object {
      // Length-delimited adapter, used when OTAEvent is nested as ota_request.
      @kotlin.jvm.JvmField
      public val ADAPTER: ProtoAdapter<OTAEvent> = object : ProtoAdapter<OTAEvent>(
        FieldEncoding.LENGTH_DELIMITED, 
        OTAEvent::class, 
        "type.googleapis.com/galdevel.AdminMessage.OTAEvent", 
        PROTO_3, 
        null, 
        "galdevel/admin.proto"
      ) {
        // Adds the unknown bytes, the mode's tagged size when it is not NO_REBOOT_OTA, and the
        // hash's tagged size when it is not empty. A 32-byte hash on its own gives 34: one key
        // byte for tag 2, one length byte and 32 data bytes.
        public override fun encodedSize(`value`: OTAEvent): Int {
          var size = value.unknownFields.size
          if (value.reboot_ota_mode != OTAMode.NO_REBOOT_OTA) size +=
              OTAMode.ADAPTER.encodedSizeWithTag(1, value.reboot_ota_mode)
          if (value.ota_hash != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2,
              value.ota_hash)
          return size
        }

        // Writes the mode, then the hash, then the unknown bytes, using the same default checks as
        // encodedSize so that the sizes agree.
        public override fun encode(writer: ProtoWriter, `value`: OTAEvent) {
          if (value.reboot_ota_mode != OTAMode.NO_REBOOT_OTA) OTAMode.ADAPTER.encodeWithTag(writer,
              1, value.reboot_ota_mode)
          if (value.ota_hash != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
              value.ota_hash)
          writer.writeBytes(value.unknownFields)
        }

        // Runs in the reverse order of the forward encoder, so the resulting bytes match its
        // output.
        public override fun encode(writer: ReverseProtoWriter, `value`: OTAEvent) {
          writer.writeBytes(value.unknownFields)
          if (value.ota_hash != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
              value.ota_hash)
          if (value.reboot_ota_mode != OTAMode.NO_REBOOT_OTA) OTAMode.ADAPTER.encodeWithTag(writer,
              1, value.reboot_ota_mode)
        }

        // Starts from the defaults that encode leaves out, so a missing tag yields its default,
        // and stores unrecognized tags in unknownFields.
        public override fun decode(reader: ProtoReader): OTAEvent {
          var reboot_ota_mode: OTAMode = OTAMode.NO_REBOOT_OTA
          var ota_hash: ByteString = ByteString.EMPTY
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // A number that OTAMode.ADAPTER cannot map throws EnumConstantNotFoundException. The
              // catch keeps the raw number as an unknown varint under tag 1, so reboot_ota_mode
              // stays NO_REBOOT_OTA and the number is written back out with the unknown bytes on
              // the next encode.
              1 -> try {
                reboot_ota_mode = OTAMode.ADAPTER.decode(reader)
              } catch (e: EnumConstantNotFoundException) {
                // e.value holds the raw integer, and it is recorded with VARINT encoding, the
                // encoding used for enums on the wire.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              2 -> ota_hash = ProtoAdapter.BYTES.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Built with named arguments from the locals once the loop has finished.
          return OTAEvent(
            reboot_ota_mode = reboot_ota_mode,
            ota_hash = ota_hash,
            unknownFields = unknownFields
          )
        }

        // Empties only unknownFields and keeps the mode and ota_hash unchanged.
        public override fun redact(`value`: OTAEvent): OTAEvent = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Fixed serialization version for OTAEvent instances.
      private const val serialVersionUID: Long = 0L
    }
  }

  // Companion holding the adapter that every AdminMessage passes to the Message superclass in its
  // constructor.
  public companion object {
    /**
     * Exposed as a static field for Java; it carries the type URL, the PROTO_3 syntax flag and the
     * path of the proto file this message belongs to.
     */
    @kotlin.jvm.JvmField
    public val ADAPTER: ProtoAdapter<AdminMessage> = object : ProtoAdapter<AdminMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      AdminMessage::class, 
      "type.googleapis.com/galdevel.AdminMessage", 
      PROTO_3, 
      null, 
      "galdevel/admin.proto"
    ) {
      // Adds up the bytes that encode will produce: unknownFields, the passkey when it is not
      // empty, and each payload field. encodedSizeWithTag returns 0 for null, so at most one of
      // the payload lines below adds anything. For example, an 8-byte passkey plus
      // get_channel_request = 5 gives 11 for tag 101 (two key bytes because the tag is above 15,
      // one length byte and eight data bytes) plus 2 for tag 1, for a total of 13.
      public override fun encodedSize(`value`: AdminMessage): Int {
        var size = value.unknownFields.size
        // Uses the same check as both encoders, so an empty passkey adds nothing and is never
        // written.
        if (value.session_passkey != ByteString.EMPTY) size +=
            ProtoAdapter.BYTES.encodedSizeWithTag(101, value.session_passkey)
        // Payload fields have no identity check, so get_channel_request = 0 still counts two
        // bytes: one for the key and one for the zero.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.get_channel_request)
        size += Channel.ADAPTER.encodedSizeWithTag(2, value.get_channel_response)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.get_owner_request)
        size += User.ADAPTER.encodedSizeWithTag(4, value.get_owner_response)
        // An enum payload is sized by its integer value, so DEVICE_CONFIG adds a key byte and a
        // zero byte even though it is the identity constant.
        size += ConfigType.ADAPTER.encodedSizeWithTag(5, value.get_config_request)
        size += Config.ADAPTER.encodedSizeWithTag(6, value.get_config_response)
        size += ModuleConfigType.ADAPTER.encodedSizeWithTag(7, value.get_module_config_request)
        size += ModuleConfig.ADAPTER.encodedSizeWithTag(8, value.get_module_config_response)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(10,
            value.get_canned_message_module_messages_request)
        size += ProtoAdapter.STRING.encodedSizeWithTag(11,
            value.get_canned_message_module_messages_response)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.get_device_metadata_request)
        size += DeviceMetadata.ADAPTER.encodedSizeWithTag(13,
            value.get_device_metadata_response)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.get_ringtone_request)
        // Strings are sized as their UTF-8 bytes plus a length prefix, so get_ringtone_response =
        // "" still costs two bytes: the key and a zero length.
        size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.get_ringtone_response)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(16,
            value.get_device_connection_status_request)
        size += DeviceConnectionStatus.ADAPTER.encodedSizeWithTag(17,
            value.get_device_connection_status_response)
        size += HamParameters.ADAPTER.encodedSizeWithTag(18, value.set_ham_mode)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(19,
            value.get_node_remote_hardware_pins_request)
        size += NodeRemoteHardwarePinsResponse.ADAPTER.encodedSizeWithTag(20,
            value.get_node_remote_hardware_pins_response)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(21, value.enter_dfu_mode_request)
        size += ProtoAdapter.STRING.encodedSizeWithTag(22, value.delete_file_request)
        // A negative set_scale is treated as its unsigned value and sized as five bytes, plus two
        // key bytes for tag 23.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(23, value.set_scale)
        size += BackupLocation.ADAPTER.encodedSizeWithTag(24, value.backup_preferences)
        size += BackupLocation.ADAPTER.encodedSizeWithTag(25, value.restore_preferences)
        size += BackupLocation.ADAPTER.encodedSizeWithTag(26, value.remove_backup_preferences)
        // A nested message counts its key, a length prefix and InputEvent's own encodedSize, so an
        // InputEvent with every field at 0 still costs three bytes here: two key bytes for tag 27
        // and one zero-length byte.
        size += InputEvent.ADAPTER.encodedSizeWithTag(27, value.send_input_event)
        size += User.ADAPTER.encodedSizeWithTag(32, value.set_owner)
        size += Channel.ADAPTER.encodedSizeWithTag(33, value.set_channel)
        size += Config.ADAPTER.encodedSizeWithTag(34, value.set_config)
        size += ModuleConfig.ADAPTER.encodedSizeWithTag(35, value.set_module_config)
        size += ProtoAdapter.STRING.encodedSizeWithTag(36,
            value.set_canned_message_module_messages)
        size += ProtoAdapter.STRING.encodedSizeWithTag(37, value.set_ringtone_message)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(38, value.remove_by_nodenum)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(39, value.set_favorite_node)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(40, value.remove_favorite_node)
        size += Position.ADAPTER.encodedSizeWithTag(41, value.set_fixed_position)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(42, value.remove_fixed_position)
        // FIXED32 always takes four data bytes whatever the value, so set_time_only costs six
        // bytes in total: two key bytes for tag 43 and four for the value.
        size += ProtoAdapter.FIXED32.encodedSizeWithTag(43, value.set_time_only)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(44, value.get_ui_config_request)
        size += DeviceUIConfig.ADAPTER.encodedSizeWithTag(45, value.get_ui_config_response)
        size += DeviceUIConfig.ADAPTER.encodedSizeWithTag(46, value.store_ui_config)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(47, value.set_ignored_node)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(48, value.remove_ignored_node)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(49, value.toggle_muted_node)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(64, value.begin_edit_settings)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(65, value.commit_edit_settings)
        size += SharedContact.ADAPTER.encodedSizeWithTag(66, value.add_contact)
        size += KeyVerificationAdmin.ADAPTER.encodedSizeWithTag(67, value.key_verification)
        // INT32 values are sign-extended, so a negative number such as -1 is sized as a ten-byte
        // varint, plus two key bytes for tag 94.
        size += ProtoAdapter.INT32.encodedSizeWithTag(94, value.factory_reset_device)
        size += ProtoAdapter.INT32.encodedSizeWithTag(95, value.reboot_ota_seconds)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(96, value.exit_simulator)
        size += ProtoAdapter.INT32.encodedSizeWithTag(97, value.reboot_seconds)
        size += ProtoAdapter.INT32.encodedSizeWithTag(98, value.shutdown_seconds)
        size += ProtoAdapter.INT32.encodedSizeWithTag(99, value.factory_reset_config)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(100, value.nodedb_reset)
        // An OTAEvent holding only defaults still counts three bytes: two key bytes for tag 102
        // and a zero-length byte.
        size += OTAEvent.ADAPTER.encodedSizeWithTag(102, value.ota_request)
        size += SensorConfig.ADAPTER.encodedSizeWithTag(103, value.sensor_config)
        size += LockdownAuth.ADAPTER.encodedSizeWithTag(104, value.lockdown_auth)
        return size
      }

      // Writes the passkey, then each payload field in ascending tag order, then the unknown
      // bytes. encodeWithTag skips null values, so together with the single-payload rule this
      // writes at most two known fields. The passkey uses tag 101 but is written before tag 1;
      // protobuf readers accept fields in any order, and decode below does too.
      public override fun encode(writer: ProtoWriter, `value`: AdminMessage) {
        if (value.session_passkey != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 101,
            value.session_passkey)
        // Payload values of 0, false or an empty string are still written, because presence is
        // marked by non-null rather than by a non-default value.
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.get_channel_request)
        Channel.ADAPTER.encodeWithTag(writer, 2, value.get_channel_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.get_owner_request)
        User.ADAPTER.encodeWithTag(writer, 4, value.get_owner_response)
        ConfigType.ADAPTER.encodeWithTag(writer, 5, value.get_config_request)
        Config.ADAPTER.encodeWithTag(writer, 6, value.get_config_response)
        ModuleConfigType.ADAPTER.encodeWithTag(writer, 7, value.get_module_config_request)
        ModuleConfig.ADAPTER.encodeWithTag(writer, 8, value.get_module_config_response)
        // Booleans encode as a one-byte varint, so false is sent as 0 with its key rather than
        // dropped.
        ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.get_canned_message_module_messages_request)
        ProtoAdapter.STRING.encodeWithTag(writer, 11,
            value.get_canned_message_module_messages_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.get_device_metadata_request)
        DeviceMetadata.ADAPTER.encodeWithTag(writer, 13, value.get_device_metadata_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.get_ringtone_request)
        ProtoAdapter.STRING.encodeWithTag(writer, 15, value.get_ringtone_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.get_device_connection_status_request)
        DeviceConnectionStatus.ADAPTER.encodeWithTag(writer, 17,
            value.get_device_connection_status_response)
        HamParameters.ADAPTER.encodeWithTag(writer, 18, value.set_ham_mode)
        ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.get_node_remote_hardware_pins_request)
        NodeRemoteHardwarePinsResponse.ADAPTER.encodeWithTag(writer, 20,
            value.get_node_remote_hardware_pins_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.enter_dfu_mode_request)
        ProtoAdapter.STRING.encodeWithTag(writer, 22, value.delete_file_request)
        ProtoAdapter.UINT32.encodeWithTag(writer, 23, value.set_scale)
        BackupLocation.ADAPTER.encodeWithTag(writer, 24, value.backup_preferences)
        BackupLocation.ADAPTER.encodeWithTag(writer, 25, value.restore_preferences)
        BackupLocation.ADAPTER.encodeWithTag(writer, 26, value.remove_backup_preferences)
        // A non-null InputEvent is always written, even with all four fields at 0, as an empty
        // length-delimited body under tag 27.
        InputEvent.ADAPTER.encodeWithTag(writer, 27, value.send_input_event)
        User.ADAPTER.encodeWithTag(writer, 32, value.set_owner)
        Channel.ADAPTER.encodeWithTag(writer, 33, value.set_channel)
        Config.ADAPTER.encodeWithTag(writer, 34, value.set_config)
        ModuleConfig.ADAPTER.encodeWithTag(writer, 35, value.set_module_config)
        ProtoAdapter.STRING.encodeWithTag(writer, 36, value.set_canned_message_module_messages)
        ProtoAdapter.STRING.encodeWithTag(writer, 37, value.set_ringtone_message)
        ProtoAdapter.UINT32.encodeWithTag(writer, 38, value.remove_by_nodenum)
        ProtoAdapter.UINT32.encodeWithTag(writer, 39, value.set_favorite_node)
        ProtoAdapter.UINT32.encodeWithTag(writer, 40, value.remove_favorite_node)
        Position.ADAPTER.encodeWithTag(writer, 41, value.set_fixed_position)
        ProtoAdapter.BOOL.encodeWithTag(writer, 42, value.remove_fixed_position)
        ProtoAdapter.FIXED32.encodeWithTag(writer, 43, value.set_time_only)
        ProtoAdapter.BOOL.encodeWithTag(writer, 44, value.get_ui_config_request)
        DeviceUIConfig.ADAPTER.encodeWithTag(writer, 45, value.get_ui_config_response)
        DeviceUIConfig.ADAPTER.encodeWithTag(writer, 46, value.store_ui_config)
        ProtoAdapter.UINT32.encodeWithTag(writer, 47, value.set_ignored_node)
        ProtoAdapter.UINT32.encodeWithTag(writer, 48, value.remove_ignored_node)
        ProtoAdapter.UINT32.encodeWithTag(writer, 49, value.toggle_muted_node)
        ProtoAdapter.BOOL.encodeWithTag(writer, 64, value.begin_edit_settings)
        ProtoAdapter.BOOL.encodeWithTag(writer, 65, value.commit_edit_settings)
        SharedContact.ADAPTER.encodeWithTag(writer, 66, value.add_contact)
        KeyVerificationAdmin.ADAPTER.encodeWithTag(writer, 67, value.key_verification)
        ProtoAdapter.INT32.encodeWithTag(writer, 94, value.factory_reset_device)
        ProtoAdapter.INT32.encodeWithTag(writer, 95, value.reboot_ota_seconds)
        ProtoAdapter.BOOL.encodeWithTag(writer, 96, value.exit_simulator)
        ProtoAdapter.INT32.encodeWithTag(writer, 97, value.reboot_seconds)
        ProtoAdapter.INT32.encodeWithTag(writer, 98, value.shutdown_seconds)
        ProtoAdapter.INT32.encodeWithTag(writer, 99, value.factory_reset_config)
        ProtoAdapter.BOOL.encodeWithTag(writer, 100, value.nodedb_reset)
        OTAEvent.ADAPTER.encodeWithTag(writer, 102, value.ota_request)
        SensorConfig.ADAPTER.encodeWithTag(writer, 103, value.sensor_config)
        LockdownAuth.ADAPTER.encodeWithTag(writer, 104, value.lockdown_auth)
        // Unknown bytes come last, after all known fields.
        writer.writeBytes(value.unknownFields)
      }

      // Mirrors the forward encoder for a writer that prepends: the unknown bytes go first, then
      // tags from 104 down to 1, and the passkey goes last. The finished bytes therefore read
      // passkey, payload, then unknown bytes, the same order as the forward encoder, so any new
      // field has to go in the matching position in both encoders.
      public override fun encode(writer: ReverseProtoWriter, `value`: AdminMessage) {
        writer.writeBytes(value.unknownFields)
        LockdownAuth.ADAPTER.encodeWithTag(writer, 104, value.lockdown_auth)
        SensorConfig.ADAPTER.encodeWithTag(writer, 103, value.sensor_config)
        OTAEvent.ADAPTER.encodeWithTag(writer, 102, value.ota_request)
        ProtoAdapter.BOOL.encodeWithTag(writer, 100, value.nodedb_reset)
        ProtoAdapter.INT32.encodeWithTag(writer, 99, value.factory_reset_config)
        ProtoAdapter.INT32.encodeWithTag(writer, 98, value.shutdown_seconds)
        ProtoAdapter.INT32.encodeWithTag(writer, 97, value.reboot_seconds)
        ProtoAdapter.BOOL.encodeWithTag(writer, 96, value.exit_simulator)
        ProtoAdapter.INT32.encodeWithTag(writer, 95, value.reboot_ota_seconds)
        ProtoAdapter.INT32.encodeWithTag(writer, 94, value.factory_reset_device)
        KeyVerificationAdmin.ADAPTER.encodeWithTag(writer, 67, value.key_verification)
        SharedContact.ADAPTER.encodeWithTag(writer, 66, value.add_contact)
        ProtoAdapter.BOOL.encodeWithTag(writer, 65, value.commit_edit_settings)
        ProtoAdapter.BOOL.encodeWithTag(writer, 64, value.begin_edit_settings)
        ProtoAdapter.UINT32.encodeWithTag(writer, 49, value.toggle_muted_node)
        ProtoAdapter.UINT32.encodeWithTag(writer, 48, value.remove_ignored_node)
        ProtoAdapter.UINT32.encodeWithTag(writer, 47, value.set_ignored_node)
        DeviceUIConfig.ADAPTER.encodeWithTag(writer, 46, value.store_ui_config)
        DeviceUIConfig.ADAPTER.encodeWithTag(writer, 45, value.get_ui_config_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 44, value.get_ui_config_request)
        ProtoAdapter.FIXED32.encodeWithTag(writer, 43, value.set_time_only)
        ProtoAdapter.BOOL.encodeWithTag(writer, 42, value.remove_fixed_position)
        Position.ADAPTER.encodeWithTag(writer, 41, value.set_fixed_position)
        ProtoAdapter.UINT32.encodeWithTag(writer, 40, value.remove_favorite_node)
        ProtoAdapter.UINT32.encodeWithTag(writer, 39, value.set_favorite_node)
        ProtoAdapter.UINT32.encodeWithTag(writer, 38, value.remove_by_nodenum)
        ProtoAdapter.STRING.encodeWithTag(writer, 37, value.set_ringtone_message)
        ProtoAdapter.STRING.encodeWithTag(writer, 36, value.set_canned_message_module_messages)
        ModuleConfig.ADAPTER.encodeWithTag(writer, 35, value.set_module_config)
        Config.ADAPTER.encodeWithTag(writer, 34, value.set_config)
        Channel.ADAPTER.encodeWithTag(writer, 33, value.set_channel)
        User.ADAPTER.encodeWithTag(writer, 32, value.set_owner)
        InputEvent.ADAPTER.encodeWithTag(writer, 27, value.send_input_event)
        BackupLocation.ADAPTER.encodeWithTag(writer, 26, value.remove_backup_preferences)
        BackupLocation.ADAPTER.encodeWithTag(writer, 25, value.restore_preferences)
        BackupLocation.ADAPTER.encodeWithTag(writer, 24, value.backup_preferences)
        ProtoAdapter.UINT32.encodeWithTag(writer, 23, value.set_scale)
        ProtoAdapter.STRING.encodeWithTag(writer, 22, value.delete_file_request)
        ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.enter_dfu_mode_request)
        NodeRemoteHardwarePinsResponse.ADAPTER.encodeWithTag(writer, 20,
            value.get_node_remote_hardware_pins_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.get_node_remote_hardware_pins_request)
        HamParameters.ADAPTER.encodeWithTag(writer, 18, value.set_ham_mode)
        DeviceConnectionStatus.ADAPTER.encodeWithTag(writer, 17,
            value.get_device_connection_status_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.get_device_connection_status_request)
        ProtoAdapter.STRING.encodeWithTag(writer, 15, value.get_ringtone_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.get_ringtone_request)
        DeviceMetadata.ADAPTER.encodeWithTag(writer, 13, value.get_device_metadata_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.get_device_metadata_request)
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.get_canned_message_module_messages_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.get_canned_message_module_messages_request)
        ModuleConfig.ADAPTER.encodeWithTag(writer, 8, value.get_module_config_response)
        ModuleConfigType.ADAPTER.encodeWithTag(writer, 7, value.get_module_config_request)
        Config.ADAPTER.encodeWithTag(writer, 6, value.get_config_response)
        ConfigType.ADAPTER.encodeWithTag(writer, 5, value.get_config_request)
        User.ADAPTER.encodeWithTag(writer, 4, value.get_owner_response)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.get_owner_request)
        Channel.ADAPTER.encodeWithTag(writer, 2, value.get_channel_response)
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.get_channel_request)
        // Written last here so that it ends up first in the output, as in the forward encoder.
        if (value.session_passkey != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 101,
            value.session_passkey)
      }

      // Declares a local for every field at its absent value, walks the tags and assigns each
      // recognized one, then builds the message once so the init check sees the complete set. The
      // match covers tags 1 to 8, 10 to 27, 32 to 49, 64 to 67 and 94 to 104, and any other tag,
      // such as 9 or 28, goes to unknownFields. A message-typed tag that occurs twice is replaced
      // by its later value, not merged.
      public override fun decode(reader: ProtoReader): AdminMessage {
        // The passkey starts empty, the value that encode leaves out, so an absent tag 101 and an
        // empty passkey decode the same way.
        var session_passkey: ByteString = ByteString.EMPTY
        var get_channel_request: Int? = null
        var get_channel_response: Channel? = null
        var get_owner_request: Boolean? = null
        var get_owner_response: User? = null
        var get_config_request: ConfigType? = null
        var get_config_response: Config? = null
        var get_module_config_request: ModuleConfigType? = null
        var get_module_config_response: ModuleConfig? = null
        var get_canned_message_module_messages_request: Boolean? = null
        var get_canned_message_module_messages_response: String? = null
        var get_device_metadata_request: Boolean? = null
        var get_device_metadata_response: DeviceMetadata? = null
        var get_ringtone_request: Boolean? = null
        var get_ringtone_response: String? = null
        var get_device_connection_status_request: Boolean? = null
        var get_device_connection_status_response: DeviceConnectionStatus? = null
        var set_ham_mode: HamParameters? = null
        var get_node_remote_hardware_pins_request: Boolean? = null
        var get_node_remote_hardware_pins_response: NodeRemoteHardwarePinsResponse? = null
        var enter_dfu_mode_request: Boolean? = null
        var delete_file_request: String? = null
        var set_scale: Int? = null
        var backup_preferences: BackupLocation? = null
        var restore_preferences: BackupLocation? = null
        var remove_backup_preferences: BackupLocation? = null
        var send_input_event: InputEvent? = null
        var set_owner: User? = null
        var set_channel: Channel? = null
        var set_config: Config? = null
        var set_module_config: ModuleConfig? = null
        var set_canned_message_module_messages: String? = null
        var set_ringtone_message: String? = null
        var remove_by_nodenum: Int? = null
        var set_favorite_node: Int? = null
        var remove_favorite_node: Int? = null
        var set_fixed_position: Position? = null
        var remove_fixed_position: Boolean? = null
        var set_time_only: Int? = null
        var get_ui_config_request: Boolean? = null
        var get_ui_config_response: DeviceUIConfig? = null
        var store_ui_config: DeviceUIConfig? = null
        var set_ignored_node: Int? = null
        var remove_ignored_node: Int? = null
        var toggle_muted_node: Int? = null
        var begin_edit_settings: Boolean? = null
        var commit_edit_settings: Boolean? = null
        var add_contact: SharedContact? = null
        var key_verification: KeyVerificationAdmin? = null
        var factory_reset_device: Int? = null
        var reboot_ota_seconds: Int? = null
        var exit_simulator: Boolean? = null
        var reboot_seconds: Int? = null
        var shutdown_seconds: Int? = null
        var factory_reset_config: Int? = null
        var nodedb_reset: Boolean? = null
        var ota_request: OTAEvent? = null
        var sensor_config: SensorConfig? = null
        var lockdown_auth: LockdownAuth? = null
        // forEachTag reads until this message's bytes run out and returns the unknown fields
        // collected along the way.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // UINT32 decodes into a Kotlin Int, so unsigned values above Int.MAX_VALUE come back
            // negative.
            1 -> get_channel_request = ProtoAdapter.UINT32.decode(reader)
            2 -> get_channel_response = Channel.ADAPTER.decode(reader)
            3 -> get_owner_request = ProtoAdapter.BOOL.decode(reader)
            4 -> get_owner_response = User.ADAPTER.decode(reader)
            // An unrecognized enum number is kept as an unknown varint under tag 5 instead of
            // failing. get_config_request then stays null, so a message whose only payload was
            // such a number decodes with no payload set but still re-encodes the number; tag 5
            // with value 12 gives get_config_request = null and 12 in unknownFields.
            5 -> try {
              get_config_request = ConfigType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> get_config_response = Config.ADAPTER.decode(reader)
            // Module config numbers above 15 or below 0 are handled the same way under tag 7.
            7 -> try {
              get_module_config_request = ModuleConfigType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            8 -> get_module_config_response = ModuleConfig.ADAPTER.decode(reader)
            10 -> get_canned_message_module_messages_request = ProtoAdapter.BOOL.decode(reader)
            11 -> get_canned_message_module_messages_response =
                ProtoAdapter.STRING.decode(reader)
            12 -> get_device_metadata_request = ProtoAdapter.BOOL.decode(reader)
            13 -> get_device_metadata_response = DeviceMetadata.ADAPTER.decode(reader)
            14 -> get_ringtone_request = ProtoAdapter.BOOL.decode(reader)
            15 -> get_ringtone_response = ProtoAdapter.STRING.decode(reader)
            16 -> get_device_connection_status_request = ProtoAdapter.BOOL.decode(reader)
            17 -> get_device_connection_status_response =
                DeviceConnectionStatus.ADAPTER.decode(reader)
            18 -> set_ham_mode = HamParameters.ADAPTER.decode(reader)
            19 -> get_node_remote_hardware_pins_request = ProtoAdapter.BOOL.decode(reader)
            20 -> get_node_remote_hardware_pins_response =
                NodeRemoteHardwarePinsResponse.ADAPTER.decode(reader)
            21 -> enter_dfu_mode_request = ProtoAdapter.BOOL.decode(reader)
            22 -> delete_file_request = ProtoAdapter.STRING.decode(reader)
            23 -> set_scale = ProtoAdapter.UINT32.decode(reader)
            // Tags 24, 25 and 26 share this pattern for BackupLocation, so a value such as 2 ends
            // up in unknownFields under its own tag.
            24 -> try {
              backup_preferences = BackupLocation.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            25 -> try {
              restore_preferences = BackupLocation.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            26 -> try {
              remove_backup_preferences = BackupLocation.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // InputEvent.ADAPTER reads only the length-prefixed bytes that belong to this field.
            27 -> send_input_event = InputEvent.ADAPTER.decode(reader)
            32 -> set_owner = User.ADAPTER.decode(reader)
            33 -> set_channel = Channel.ADAPTER.decode(reader)
            34 -> set_config = Config.ADAPTER.decode(reader)
            35 -> set_module_config = ModuleConfig.ADAPTER.decode(reader)
            36 -> set_canned_message_module_messages = ProtoAdapter.STRING.decode(reader)
            37 -> set_ringtone_message = ProtoAdapter.STRING.decode(reader)
            38 -> remove_by_nodenum = ProtoAdapter.UINT32.decode(reader)
            39 -> set_favorite_node = ProtoAdapter.UINT32.decode(reader)
            40 -> remove_favorite_node = ProtoAdapter.UINT32.decode(reader)
            41 -> set_fixed_position = Position.ADAPTER.decode(reader)
            42 -> remove_fixed_position = ProtoAdapter.BOOL.decode(reader)
            // FIXED32 reads four bytes into an Int, so values of 2147483648 or more arrive as
            // negative numbers.
            43 -> set_time_only = ProtoAdapter.FIXED32.decode(reader)
            44 -> get_ui_config_request = ProtoAdapter.BOOL.decode(reader)
            45 -> get_ui_config_response = DeviceUIConfig.ADAPTER.decode(reader)
            46 -> store_ui_config = DeviceUIConfig.ADAPTER.decode(reader)
            47 -> set_ignored_node = ProtoAdapter.UINT32.decode(reader)
            48 -> remove_ignored_node = ProtoAdapter.UINT32.decode(reader)
            49 -> toggle_muted_node = ProtoAdapter.UINT32.decode(reader)
            64 -> begin_edit_settings = ProtoAdapter.BOOL.decode(reader)
            65 -> commit_edit_settings = ProtoAdapter.BOOL.decode(reader)
            66 -> add_contact = SharedContact.ADAPTER.decode(reader)
            67 -> key_verification = KeyVerificationAdmin.ADAPTER.decode(reader)
            // INT32 keeps the sign, so -1 decodes as -1 here.
            94 -> factory_reset_device = ProtoAdapter.INT32.decode(reader)
            95 -> reboot_ota_seconds = ProtoAdapter.INT32.decode(reader)
            96 -> exit_simulator = ProtoAdapter.BOOL.decode(reader)
            97 -> reboot_seconds = ProtoAdapter.INT32.decode(reader)
            98 -> shutdown_seconds = ProtoAdapter.INT32.decode(reader)
            99 -> factory_reset_config = ProtoAdapter.INT32.decode(reader)
            100 -> nodedb_reset = ProtoAdapter.BOOL.decode(reader)
            // The passkey may arrive anywhere among the tags, not only first.
            101 -> session_passkey = ProtoAdapter.BYTES.decode(reader)
            102 -> ota_request = OTAEvent.ADAPTER.decode(reader)
            103 -> sensor_config = SensorConfig.ADAPTER.decode(reader)
            // 104 is the highest tag matched here; any tag above it goes to the else branch.
            104 -> lockdown_auth = LockdownAuth.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A single constructor call after reading means the init check runs on the final set of
        // values, so two different payload tags in one input make decode throw
        // IllegalArgumentException.
        return AdminMessage(
          session_passkey = session_passkey,
          get_channel_request = get_channel_request,
          get_channel_response = get_channel_response,
          get_owner_request = get_owner_request,
          get_owner_response = get_owner_response,
          get_config_request = get_config_request,
          get_config_response = get_config_response,
          get_module_config_request = get_module_config_request,
          get_module_config_response = get_module_config_response,
          get_canned_message_module_messages_request = get_canned_message_module_messages_request,
          get_canned_message_module_messages_response = get_canned_message_module_messages_response,
          get_device_metadata_request = get_device_metadata_request,
          get_device_metadata_response = get_device_metadata_response,
          get_ringtone_request = get_ringtone_request,
          get_ringtone_response = get_ringtone_response,
          get_device_connection_status_request = get_device_connection_status_request,
          get_device_connection_status_response = get_device_connection_status_response,
          set_ham_mode = set_ham_mode,
          get_node_remote_hardware_pins_request = get_node_remote_hardware_pins_request,
          get_node_remote_hardware_pins_response = get_node_remote_hardware_pins_response,
          enter_dfu_mode_request = enter_dfu_mode_request,
          delete_file_request = delete_file_request,
          set_scale = set_scale,
          backup_preferences = backup_preferences,
          restore_preferences = restore_preferences,
          remove_backup_preferences = remove_backup_preferences,
          send_input_event = send_input_event,
          set_owner = set_owner,
          set_channel = set_channel,
          set_config = set_config,
          set_module_config = set_module_config,
          set_canned_message_module_messages = set_canned_message_module_messages,
          set_ringtone_message = set_ringtone_message,
          remove_by_nodenum = remove_by_nodenum,
          set_favorite_node = set_favorite_node,
          remove_favorite_node = remove_favorite_node,
          set_fixed_position = set_fixed_position,
          remove_fixed_position = remove_fixed_position,
          set_time_only = set_time_only,
          get_ui_config_request = get_ui_config_request,
          get_ui_config_response = get_ui_config_response,
          store_ui_config = store_ui_config,
          set_ignored_node = set_ignored_node,
          remove_ignored_node = remove_ignored_node,
          toggle_muted_node = toggle_muted_node,
          begin_edit_settings = begin_edit_settings,
          commit_edit_settings = commit_edit_settings,
          add_contact = add_contact,
          key_verification = key_verification,
          factory_reset_device = factory_reset_device,
          reboot_ota_seconds = reboot_ota_seconds,
          exit_simulator = exit_simulator,
          reboot_seconds = reboot_seconds,
          shutdown_seconds = shutdown_seconds,
          factory_reset_config = factory_reset_config,
          nodedb_reset = nodedb_reset,
          ota_request = ota_request,
          sensor_config = sensor_config,
          lockdown_auth = lockdown_auth,
          unknownFields = unknownFields
        )
      }

      // Returns a copy in which each nested-message payload goes through its own adapter's redact
      // and unknownFields is emptied. Scalar, string, enum and ByteString fields, including
      // session_passkey, delete_file_request and the seconds counters, are kept as they are. The
      // ?.let calls leave null fields null, so the copy holds the same payload variant and passes
      // the init check.
      public override fun redact(`value`: AdminMessage): AdminMessage = value.copy(
        get_channel_response = value.get_channel_response?.let(Channel.ADAPTER::redact),
        get_owner_response = value.get_owner_response?.let(User.ADAPTER::redact),
        get_config_response = value.get_config_response?.let(Config.ADAPTER::redact),
        get_module_config_response =
            value.get_module_config_response?.let(ModuleConfig.ADAPTER::redact),
        get_device_metadata_response =
            value.get_device_metadata_response?.let(DeviceMetadata.ADAPTER::redact),
        get_device_connection_status_response =
            value.get_device_connection_status_response?.let(DeviceConnectionStatus.ADAPTER::redact),
        set_ham_mode = value.set_ham_mode?.let(HamParameters.ADAPTER::redact),
        get_node_remote_hardware_pins_response =
            value.get_node_remote_hardware_pins_response?.let(NodeRemoteHardwarePinsResponse.ADAPTER::redact),
        send_input_event = value.send_input_event?.let(InputEvent.ADAPTER::redact),
        set_owner = value.set_owner?.let(User.ADAPTER::redact),
        set_channel = value.set_channel?.let(Channel.ADAPTER::redact),
        set_config = value.set_config?.let(Config.ADAPTER::redact),
        set_module_config = value.set_module_config?.let(ModuleConfig.ADAPTER::redact),
        set_fixed_position = value.set_fixed_position?.let(Position.ADAPTER::redact),
        get_ui_config_response = value.get_ui_config_response?.let(DeviceUIConfig.ADAPTER::redact),
        store_ui_config = value.store_ui_config?.let(DeviceUIConfig.ADAPTER::redact),
        add_contact = value.add_contact?.let(SharedContact.ADAPTER::redact),
        key_verification = value.key_verification?.let(KeyVerificationAdmin.ADAPTER::redact),
        ota_request = value.ota_request?.let(OTAEvent.ADAPTER::redact),
        sensor_config = value.sensor_config?.let(SensorConfig.ADAPTER::redact),
        lockdown_auth = value.lockdown_auth?.let(LockdownAuth.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serialization version for AdminMessage instances.
     */
    private const val serialVersionUID: Long = 0L
  }
}
