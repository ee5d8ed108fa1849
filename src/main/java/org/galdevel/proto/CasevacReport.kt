/*
 * Defines an immutable protobuf message in proto3 syntax, built on the Wire runtime, with three
 * nested enums and one repeated nested message list. The companion ADAPTER turns bytes into a
 * message and back. decode reads tags into local defaults and then calls the constructor.
 * encodedSize and both encode methods skip every field that still holds its default, and they must
 * agree on exactly which fields they skip. Bytes that carry unknown tags or unknown enum numbers
 * are kept in unknownFields, and encoding writes them back out, so they survive a round trip
 * through this class. equals, hashCode, toString and copy all read the same field set, so a new
 * field has to be added to each of them, as well as to the adapter methods.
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
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Every constructor parameter with a WireField annotation maps to one tag, from 1 to 33.
 * OMIT_IDENTITY means a value equal to its default is left off the wire: 0 for counts, "" for
 * text, and the *_Unspecified constant for enums. A message built with no arguments therefore
 * encodes to nothing but its unknownFields. The schemaIndex values run in tag order from 0 to 32.
 * zmist is a plain parameter here, not a property, so that the class body can store a processed
 * list under the same name.
 */
class CasevacReport(
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.CasevacReport${'$'}Precedence#ADAPTER",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val precedence: CasevacReport.Precedence = CasevacReport.Precedence.Precedence_Unspecified,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "equipmentFlags",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val equipment_flags: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "litterPatients",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val litter_patients: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "ambulatoryPatients",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val ambulatory_patients: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.CasevacReport${'$'}Security#ADAPTER",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val security: CasevacReport.Security = CasevacReport.Security.Security_Unspecified,
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.CasevacReport${'$'}HlzMarking#ADAPTER",
    jsonName = "hlzMarking",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val hlz_marking: CasevacReport.HlzMarking = CasevacReport.HlzMarking.HlzMarking_Unspecified,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "zoneMarker",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val zone_marker: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "usMilitary",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val us_military: Int = 0,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "usCivilian",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  val us_civilian: Int = 0,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "nonUsMilitary",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  val non_us_military: Int = 0,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "nonUsCivilian",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  val non_us_civilian: Int = 0,
  @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = Label.OMIT_IDENTITY, schemaIndex = 11)
  val epw: Int = 0,
  @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = Label.OMIT_IDENTITY, schemaIndex = 12)
  val child: Int = 0,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "terrainFlags",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 13,
  )
  val terrain_flags: Int = 0,
  @field:WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = Label.OMIT_IDENTITY, schemaIndex = 14)
  val frequency: String = "",
  @field:WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = Label.OMIT_IDENTITY, schemaIndex = 15)
  val title: String = "",
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "medlineRemarks",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 16,
  )
  val medline_remarks: String = "",
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "urgentCount",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 17,
  )
  val urgent_count: Int = 0,
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "urgentSurgicalCount",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 18,
  )
  val urgent_surgical_count: Int = 0,
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "priorityCount",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 19,
  )
  val priority_count: Int = 0,
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "routineCount",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 20,
  )
  val routine_count: Int = 0,
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "convenienceCount",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 21,
  )
  val convenience_count: Int = 0,
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "equipmentDetail",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 22,
  )
  val equipment_detail: String = "",
  @field:WireField(
    tag = 24,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "zoneProtectedCoord",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 23,
  )
  val zone_protected_coord: String = "",
  @field:WireField(
    tag = 25,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "terrainSlopeDir",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 24,
  )
  val terrain_slope_dir: String = "",
  @field:WireField(
    tag = 26,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "terrainOtherDetail",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 25,
  )
  val terrain_other_detail: String = "",
  @field:WireField(
    tag = 27,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "markedBy",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 26,
  )
  val marked_by: String = "",
  @field:WireField(tag = 28, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = Label.OMIT_IDENTITY, schemaIndex = 27)
  val obstacles: String = "",
  @field:WireField(
    tag = 29,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "windsAreFrom",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 28,
  )
  val winds_are_from: String = "",
  @field:WireField(tag = 30, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = Label.OMIT_IDENTITY, schemaIndex = 29)
  val friendlies: String = "",
  @field:WireField(tag = 31, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = Label.OMIT_IDENTITY, schemaIndex = 30)
  val enemy: String = "",
  @field:WireField(
    tag = 32,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "hlzRemarks",
    label = Label.OMIT_IDENTITY,
    schemaIndex = 31,
  )
  val hlz_remarks: String = "",
  zmist: List<ZMistEntry> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CasevacReport, Nothing>(ADAPTER, unknownFields) {
  // The annotation for tag 33 sits on the body property rather than on the constructor parameter,
  // because that property is what the class actually stores. REPEATED means each list element
  // becomes its own tag-33 record on the wire.
  @field:WireField(
    tag = 33,
    adapter = "org.galdevel.proto.ZMistEntry#ADAPTER",
    label = Label.REPEATED,
    schemaIndex = 32,
  )
  // The list given to the constructor goes through immutableCopyOf, labelled with the field name,
  // before it is stored. equals, hashCode, toString, copy and the adapter all read this stored
  // list, not the argument. That includes the mutable list that decode builds.
  val zmist: List<ZMistEntry> = immutableCopyOf("zmist", zmist)

  // Builders are hidden from Kotlin and the method only throws AssertionError. To change a field,
  // callers use copy, which returns a new message and leaves this one as it was.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages are equal only if their unknownFields bytes match and every one of the 33 fields
  // matches. Two reports with identical known fields but different leftover unknown bytes are
  // therefore not equal. The order of checks affects speed only, since any mismatch returns false.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CasevacReport) return false
    // unknownFields is compared first, so messages decoded from input that carries extra tags can
    // differ even when every named field matches.
    if (unknownFields != other.unknownFields) return false
    if (precedence != other.precedence) return false
    if (equipment_flags != other.equipment_flags) return false
    if (litter_patients != other.litter_patients) return false
    if (ambulatory_patients != other.ambulatory_patients) return false
    if (security != other.security) return false
    if (hlz_marking != other.hlz_marking) return false
    if (zone_marker != other.zone_marker) return false
    if (us_military != other.us_military) return false
    if (us_civilian != other.us_civilian) return false
    if (non_us_military != other.non_us_military) return false
    if (non_us_civilian != other.non_us_civilian) return false
    if (epw != other.epw) return false
    if (child != other.child) return false
    if (terrain_flags != other.terrain_flags) return false
    if (frequency != other.frequency) return false
    if (title != other.title) return false
    if (medline_remarks != other.medline_remarks) return false
    if (urgent_count != other.urgent_count) return false
    if (urgent_surgical_count != other.urgent_surgical_count) return false
    if (priority_count != other.priority_count) return false
    if (routine_count != other.routine_count) return false
    if (convenience_count != other.convenience_count) return false
    if (equipment_detail != other.equipment_detail) return false
    if (zone_protected_coord != other.zone_protected_coord) return false
    if (terrain_slope_dir != other.terrain_slope_dir) return false
    if (terrain_other_detail != other.terrain_other_detail) return false
    if (marked_by != other.marked_by) return false
    if (obstacles != other.obstacles) return false
    if (winds_are_from != other.winds_are_from) return false
    if (friendlies != other.friendlies) return false
    if (enemy != other.enemy) return false
    if (hlz_remarks != other.hlz_remarks) return false
    // List equality is element by element and depends on order, so the same ZMistEntry values in a
    // different order make the messages unequal.
    if (zmist != other.zmist) return false
    return true
  }

  // The hash mixes unknownFields and then every field in declaration order, each step computing
  // result * 37 + field hash. Int arithmetic wraps silently on overflow. For example, if the
  // running result is 2 and litter_patients is 5, that step gives 2 * 37 + 5 = 79. The result is
  // stored in the base class so later calls skip the loop.
  override fun hashCode(): Int {
    // Cached in Message.hashCode; 0 means not computed yet.
    var result = super.hashCode
    // If the true combined hash happens to be 0, the cache never takes effect and every call
    // recomputes it. The answer is the same each time; only the saving is lost.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Enum constants use the identity-based Object hash, so this value can differ between two
      // processes. It is consistent only within one run, so hash values should not be persisted or
      // sent anywhere.
      result = result * 37 + precedence.hashCode()
      result = result * 37 + equipment_flags.hashCode()
      result = result * 37 + litter_patients.hashCode()
      result = result * 37 + ambulatory_patients.hashCode()
      result = result * 37 + security.hashCode()
      result = result * 37 + hlz_marking.hashCode()
      result = result * 37 + zone_marker.hashCode()
      result = result * 37 + us_military.hashCode()
      result = result * 37 + us_civilian.hashCode()
      result = result * 37 + non_us_military.hashCode()
      result = result * 37 + non_us_civilian.hashCode()
      result = result * 37 + epw.hashCode()
      result = result * 37 + child.hashCode()
      result = result * 37 + terrain_flags.hashCode()
      result = result * 37 + frequency.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + medline_remarks.hashCode()
      result = result * 37 + urgent_count.hashCode()
      result = result * 37 + urgent_surgical_count.hashCode()
      result = result * 37 + priority_count.hashCode()
      result = result * 37 + routine_count.hashCode()
      result = result * 37 + convenience_count.hashCode()
      result = result * 37 + equipment_detail.hashCode()
      result = result * 37 + zone_protected_coord.hashCode()
      result = result * 37 + terrain_slope_dir.hashCode()
      result = result * 37 + terrain_other_detail.hashCode()
      result = result * 37 + marked_by.hashCode()
      result = result * 37 + obstacles.hashCode()
      result = result * 37 + winds_are_from.hashCode()
      result = result * 37 + friendlies.hashCode()
      result = result * 37 + enemy.hashCode()
      result = result * 37 + hlz_remarks.hashCode()
      // hashCode of a list combines its elements in order, which matches the order-sensitive check
      // in equals.
      result = result * 37 + zmist.hashCode()
      // Because every field is a val and the list is stored through immutableCopyOf, the cached
      // value stays valid for the life of the message. Two threads may compute it at the same
      // time, but they store the same number.
      super.hashCode = result
    }
    return result
  }

  // Every scalar field is listed, even at its default. Counts and enums print as they are, so an
  // enum prints its constant name, such as precedence=Precedence_Urgent. Text fields go through
  // sanitize first. The parts are joined as CasevacReport{a=1, b=2}. unknownFields is never
  // printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "precedence=$precedence"
    result += "equipment_flags=$equipment_flags"
    result += "litter_patients=$litter_patients"
    result += "ambulatory_patients=$ambulatory_patients"
    result += "security=$security"
    result += "hlz_marking=$hlz_marking"
    // sanitize is applied to each String field so that free text cannot break the flat key=value
    // layout of the output.
    result += "zone_marker=${sanitize(zone_marker)}"
    result += "us_military=$us_military"
    result += "us_civilian=$us_civilian"
    result += "non_us_military=$non_us_military"
    result += "non_us_civilian=$non_us_civilian"
    result += "epw=$epw"
    result += "child=$child"
    result += "terrain_flags=$terrain_flags"
    result += "frequency=${sanitize(frequency)}"
    result += "title=${sanitize(title)}"
    result += "medline_remarks=${sanitize(medline_remarks)}"
    result += "urgent_count=$urgent_count"
    result += "urgent_surgical_count=$urgent_surgical_count"
    result += "priority_count=$priority_count"
    result += "routine_count=$routine_count"
    result += "convenience_count=$convenience_count"
    result += "equipment_detail=${sanitize(equipment_detail)}"
    result += "zone_protected_coord=${sanitize(zone_protected_coord)}"
    result += "terrain_slope_dir=${sanitize(terrain_slope_dir)}"
    result += "terrain_other_detail=${sanitize(terrain_other_detail)}"
    result += "marked_by=${sanitize(marked_by)}"
    result += "obstacles=${sanitize(obstacles)}"
    result += "winds_are_from=${sanitize(winds_are_from)}"
    result += "friendlies=${sanitize(friendlies)}"
    result += "enemy=${sanitize(enemy)}"
    result += "hlz_remarks=${sanitize(hlz_remarks)}"
    // Only the repeated field is left out when it is empty. A report with no entries shows no
    // zmist= part, while empty text fields still appear as name=.
    if (zmist.isNotEmpty()) result += "zmist=$zmist"
    return result.joinToString(prefix = "CasevacReport{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to this message's current value, so copy(title = "x") changes one
  // field and keeps the rest, including unknownFields. The result goes through the primary
  // constructor, so a new zmist list is handled by immutableCopyOf just as it would be at
  // construction. redact relies on this method too.
  fun copy(
    precedence: CasevacReport.Precedence = this.precedence,
    equipment_flags: Int = this.equipment_flags,
    litter_patients: Int = this.litter_patients,
    ambulatory_patients: Int = this.ambulatory_patients,
    security: CasevacReport.Security = this.security,
    hlz_marking: CasevacReport.HlzMarking = this.hlz_marking,
    zone_marker: String = this.zone_marker,
    us_military: Int = this.us_military,
    us_civilian: Int = this.us_civilian,
    non_us_military: Int = this.non_us_military,
    non_us_civilian: Int = this.non_us_civilian,
    epw: Int = this.epw,
    child: Int = this.child,
    terrain_flags: Int = this.terrain_flags,
    frequency: String = this.frequency,
    title: String = this.title,
    medline_remarks: String = this.medline_remarks,
    urgent_count: Int = this.urgent_count,
    urgent_surgical_count: Int = this.urgent_surgical_count,
    priority_count: Int = this.priority_count,
    routine_count: Int = this.routine_count,
    convenience_count: Int = this.convenience_count,
    equipment_detail: String = this.equipment_detail,
    zone_protected_coord: String = this.zone_protected_coord,
    terrain_slope_dir: String = this.terrain_slope_dir,
    terrain_other_detail: String = this.terrain_other_detail,
    marked_by: String = this.marked_by,
    obstacles: String = this.obstacles,
    winds_are_from: String = this.winds_are_from,
    friendlies: String = this.friendlies,
    enemy: String = this.enemy,
    hlz_remarks: String = this.hlz_remarks,
    zmist: List<ZMistEntry> = this.zmist,
    unknownFields: ByteString = this.unknownFields,
  ): CasevacReport = CasevacReport(precedence, equipment_flags, litter_patients, ambulatory_patients, security,
      hlz_marking, zone_marker, us_military, us_civilian, non_us_military, non_us_civilian, epw, child,
      terrain_flags, frequency, title, medline_remarks, urgent_count, urgent_surgical_count, priority_count,
      routine_count, convenience_count, equipment_detail, zone_protected_coord, terrain_slope_dir,
      terrain_other_detail, marked_by, obstacles, winds_are_from, friendlies, enemy, hlz_remarks, zmist,
      unknownFields)

  // Each constant carries the number written on the wire for tag 1. 0 is the proto3 default and is
  // never written out, so an absent field and an explicit Precedence_Unspecified decode to the
  // same thing.
  enum class Precedence(
    override val value: Int,
  ) : WireEnum {
    // This constant must stay at value 0. It is the identity value that the adapter, the
    // constructor default and the encode checks all compare against.
    Precedence_Unspecified(0),
    Precedence_Urgent(1),
    Precedence_UrgentSurgical(2),
    Precedence_Priority(3),
    Precedence_Routine(4),
    Precedence_Convenience(5),
    ;

    // The adapter is created with PROTO_3 syntax and Precedence_Unspecified as its identity value,
    // and it turns numbers into constants through fromValue. When fromValue returns null, the
    // adapter raises EnumConstantNotFoundException, which the tag 1 branch of decode catches.
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Precedence> = object : EnumAdapter<Precedence>(
          Precedence::class,          Syntax.PROTO_3,
          Precedence_Unspecified      ) {
        override fun fromValue(value: Int): Precedence? = Precedence.fromValue(value)
      }

      /**
       * Maps a wire number to its constant with an explicit when, so numbers can be reordered or
       * have gaps without relying on ordinal. Any number outside 0 to 5, such as 6 or -1, gives
       * null.
       */
      @JvmStatic
      fun fromValue(value: Int): Precedence? = when (value) {
        0 -> Precedence_Unspecified
        1 -> Precedence_Urgent
        2 -> Precedence_UrgentSurgical
        3 -> Precedence_Priority
        4 -> Precedence_Routine
        5 -> Precedence_Convenience
        else -> null
      }
    }
  }

  // Constants and wire numbers for tag 5. Security_Unspecified at 0 is the default, which encoding
  // skips and decoding assumes when the tag is absent.
  enum class Security(
    override val value: Int,
  ) : WireEnum {
    /**
     * The identity value. Any value other than this one makes encode write tag 5.
     */
    Security_Unspecified(0),
    Security_NoEnemy(1),
    Security_PossibleEnemy(2),
    Security_EnemyInArea(3),
    Security_EnemyInArmedContact(4),
    ;

    /**
     * The adapter works the same way as the one for Precedence, with Security_Unspecified as the
     * identity. The error it raises for an unmapped number is caught in the tag 5 branch of
     * decode.
     */
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Security> = object : EnumAdapter<Security>(
          Security::class,          Syntax.PROTO_3,
          Security_Unspecified      ) {
        override fun fromValue(value: Int): Security? = Security.fromValue(value)
      }

      /**
       * Recognises the numbers 0 to 4 and returns null for any other Int. A sender using a newer
       * set of constants therefore ends up in unknownFields instead of failing the decode.
       */
      @JvmStatic
      fun fromValue(value: Int): Security? = when (value) {
        0 -> Security_Unspecified
        1 -> Security_NoEnemy
        2 -> Security_PossibleEnemy
        3 -> Security_EnemyInArea
        4 -> Security_EnemyInArmedContact
        else -> null
      }
    }
  }

  // Constants and wire numbers for tag 6. HlzMarking_None is a real choice with value 4; it is not
  // the unset state, which is HlzMarking_Unspecified at 0.
  enum class HlzMarking(
    override val value: Int,
  ) : WireEnum {
    /**
     * The default and identity value. Only this constant is omitted when encoding tag 6.
     */
    HlzMarking_Unspecified(0),
    HlzMarking_Panels(1),
    HlzMarking_PyroSignal(2),
    HlzMarking_Smoke(3),
    /**
     * Because this constant has a nonzero value, a report set to it is written to the wire, unlike
     * HlzMarking_Unspecified.
     */
    HlzMarking_None(4),
    HlzMarking_Other(5),
    ;

    /**
     * Adapter for tag 6, built like the other two enum adapters and using HlzMarking_Unspecified
     * as its identity value.
     */
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<HlzMarking> = object : EnumAdapter<HlzMarking>(
          HlzMarking::class,          Syntax.PROTO_3,
          HlzMarking_Unspecified      ) {
        override fun fromValue(value: Int): HlzMarking? = HlzMarking.fromValue(value)
      }

      /**
       * Returns the constant for numbers 0 to 5, and null otherwise. For example, 3 gives
       * HlzMarking_Smoke and 7 gives null.
       */
      @JvmStatic
      fun fromValue(value: Int): HlzMarking? = when (value) {
        0 -> HlzMarking_Unspecified
        1 -> HlzMarking_Panels
        2 -> HlzMarking_PyroSignal
        3 -> HlzMarking_Smoke
        4 -> HlzMarking_None
        5 -> HlzMarking_Other
        else -> null
      }
    }
  }

  // Holds the one shared adapter for the message. It is declared length-delimited, which is how a
  // CasevacReport is framed when it is nested inside another message. It also records the type
  // URL, PROTO_3 syntax and the source path of the schema.
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CasevacReport> = object : ProtoAdapter<CasevacReport>(
      FieldEncoding.LENGTH_DELIMITED,
      CasevacReport::class,
      "type.googleapis.com/galdevel.CasevacReport",
      PROTO_3,
      null,
      "galdevel/atak.proto"
    ) {
      // Returns the exact number of bytes that encode will produce. It starts from the raw
      // unknownFields length and adds a tag-plus-value size for each field that is not at its
      // default. Each condition here must mirror the ones in encode, or callers that size buffers
      // ahead of time will get broken output. Example: litter_patients = 3 adds a one-byte key (3
      // << 3 = 24) plus a one-byte varint, 2 bytes in total. title = "AB" adds a two-byte key (16
      // << 3 | 2 = 130), a one-byte length and 2 data bytes, 5 bytes in total.
      override fun encodedSize(`value`: CasevacReport): Int {
        var size = value.unknownFields.size
        if (value.precedence != CasevacReport.Precedence.Precedence_Unspecified) size += CasevacReport.Precedence.ADAPTER.encodedSizeWithTag(1, value.precedence)
        if (value.equipment_flags != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.equipment_flags)
        if (value.litter_patients != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.litter_patients)
        if (value.ambulatory_patients != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.ambulatory_patients)
        if (value.security != CasevacReport.Security.Security_Unspecified) size += CasevacReport.Security.ADAPTER.encodedSizeWithTag(5, value.security)
        if (value.hlz_marking != CasevacReport.HlzMarking.HlzMarking_Unspecified) size += CasevacReport.HlzMarking.ADAPTER.encodedSizeWithTag(6, value.hlz_marking)
        // Text fields are skipped only when exactly "". A string of spaces is not equal to "", so
        // it still adds its bytes.
        if (value.zone_marker != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.zone_marker)
        if (value.us_military != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.us_military)
        if (value.us_civilian != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(9, value.us_civilian)
        if (value.non_us_military != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(10, value.non_us_military)
        if (value.non_us_civilian != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(11, value.non_us_civilian)
        if (value.epw != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(12, value.epw)
        if (value.child != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(13, value.child)
        if (value.terrain_flags != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(14, value.terrain_flags)
        if (value.frequency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.frequency)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(16, value.title)
        if (value.medline_remarks != "") size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.medline_remarks)
        if (value.urgent_count != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(18, value.urgent_count)
        if (value.urgent_surgical_count != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(19, value.urgent_surgical_count)
        if (value.priority_count != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(20, value.priority_count)
        if (value.routine_count != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(21, value.routine_count)
        if (value.convenience_count != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(22, value.convenience_count)
        if (value.equipment_detail != "") size += ProtoAdapter.STRING.encodedSizeWithTag(23, value.equipment_detail)
        if (value.zone_protected_coord != "") size += ProtoAdapter.STRING.encodedSizeWithTag(24, value.zone_protected_coord)
        if (value.terrain_slope_dir != "") size += ProtoAdapter.STRING.encodedSizeWithTag(25, value.terrain_slope_dir)
        if (value.terrain_other_detail != "") size += ProtoAdapter.STRING.encodedSizeWithTag(26, value.terrain_other_detail)
        if (value.marked_by != "") size += ProtoAdapter.STRING.encodedSizeWithTag(27, value.marked_by)
        if (value.obstacles != "") size += ProtoAdapter.STRING.encodedSizeWithTag(28, value.obstacles)
        if (value.winds_are_from != "") size += ProtoAdapter.STRING.encodedSizeWithTag(29, value.winds_are_from)
        if (value.friendlies != "") size += ProtoAdapter.STRING.encodedSizeWithTag(30, value.friendlies)
        if (value.enemy != "") size += ProtoAdapter.STRING.encodedSizeWithTag(31, value.enemy)
        if (value.hlz_remarks != "") size += ProtoAdapter.STRING.encodedSizeWithTag(32, value.hlz_remarks)
        // This runs with no default check because the repeated adapter sizes each element with its
        // own tag. An empty list adds nothing.
        size += ZMistEntry.ADAPTER.asRepeated().encodedSizeWithTag(33, value.zmist)
        return size
      }

      // Forward writer: fields go out in ascending tag order, and unknownFields bytes are appended
      // last. Every skip condition matches encodedSize one for one.
      override fun encode(writer: ProtoWriter, `value`: CasevacReport) {
        if (value.precedence != CasevacReport.Precedence.Precedence_Unspecified) CasevacReport.Precedence.ADAPTER.encodeWithTag(writer, 1, value.precedence)
        if (value.equipment_flags != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.equipment_flags)
        if (value.litter_patients != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.litter_patients)
        if (value.ambulatory_patients != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.ambulatory_patients)
        if (value.security != CasevacReport.Security.Security_Unspecified) CasevacReport.Security.ADAPTER.encodeWithTag(writer, 5, value.security)
        if (value.hlz_marking != CasevacReport.HlzMarking.HlzMarking_Unspecified) CasevacReport.HlzMarking.ADAPTER.encodeWithTag(writer, 6, value.hlz_marking)
        if (value.zone_marker != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.zone_marker)
        if (value.us_military != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.us_military)
        if (value.us_civilian != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.us_civilian)
        if (value.non_us_military != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.non_us_military)
        if (value.non_us_civilian != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.non_us_civilian)
        if (value.epw != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.epw)
        if (value.child != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.child)
        if (value.terrain_flags != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.terrain_flags)
        if (value.frequency != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.frequency)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 16, value.title)
        if (value.medline_remarks != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.medline_remarks)
        if (value.urgent_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 18, value.urgent_count)
        if (value.urgent_surgical_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 19, value.urgent_surgical_count)
        if (value.priority_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 20, value.priority_count)
        if (value.routine_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 21, value.routine_count)
        if (value.convenience_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 22, value.convenience_count)
        if (value.equipment_detail != "") ProtoAdapter.STRING.encodeWithTag(writer, 23, value.equipment_detail)
        if (value.zone_protected_coord != "") ProtoAdapter.STRING.encodeWithTag(writer, 24, value.zone_protected_coord)
        if (value.terrain_slope_dir != "") ProtoAdapter.STRING.encodeWithTag(writer, 25, value.terrain_slope_dir)
        if (value.terrain_other_detail != "") ProtoAdapter.STRING.encodeWithTag(writer, 26, value.terrain_other_detail)
        if (value.marked_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 27, value.marked_by)
        if (value.obstacles != "") ProtoAdapter.STRING.encodeWithTag(writer, 28, value.obstacles)
        if (value.winds_are_from != "") ProtoAdapter.STRING.encodeWithTag(writer, 29, value.winds_are_from)
        if (value.friendlies != "") ProtoAdapter.STRING.encodeWithTag(writer, 30, value.friendlies)
        if (value.enemy != "") ProtoAdapter.STRING.encodeWithTag(writer, 31, value.enemy)
        if (value.hlz_remarks != "") ProtoAdapter.STRING.encodeWithTag(writer, 32, value.hlz_remarks)
        // Each ZMistEntry is written as its own tag-33 record, in list order, which decode
        // restores by appending.
        ZMistEntry.ADAPTER.asRepeated().encodeWithTag(writer, 33, value.zmist)
        // The preserved bytes go out unchanged after the known fields, so numbers decode did not
        // recognise reach the next reader.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so this method writes the fields in the
      // opposite order to the forward encode. The finished bytes then come out in the same order
      // as the forward writer's output: tags 1 to 33 first, then unknownFields. Reordering a line
      // here changes the field order on the wire.
      override fun encode(writer: ReverseProtoWriter, `value`: CasevacReport) {
        // Written first so that it ends up last, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        // The repeated list is written before tag 32 here because, in reverse, it has to land
        // after all the scalar fields.
        ZMistEntry.ADAPTER.asRepeated().encodeWithTag(writer, 33, value.zmist)
        if (value.hlz_remarks != "") ProtoAdapter.STRING.encodeWithTag(writer, 32, value.hlz_remarks)
        if (value.enemy != "") ProtoAdapter.STRING.encodeWithTag(writer, 31, value.enemy)
        if (value.friendlies != "") ProtoAdapter.STRING.encodeWithTag(writer, 30, value.friendlies)
        if (value.winds_are_from != "") ProtoAdapter.STRING.encodeWithTag(writer, 29, value.winds_are_from)
        if (value.obstacles != "") ProtoAdapter.STRING.encodeWithTag(writer, 28, value.obstacles)
        if (value.marked_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 27, value.marked_by)
        if (value.terrain_other_detail != "") ProtoAdapter.STRING.encodeWithTag(writer, 26, value.terrain_other_detail)
        if (value.terrain_slope_dir != "") ProtoAdapter.STRING.encodeWithTag(writer, 25, value.terrain_slope_dir)
        if (value.zone_protected_coord != "") ProtoAdapter.STRING.encodeWithTag(writer, 24, value.zone_protected_coord)
        if (value.equipment_detail != "") ProtoAdapter.STRING.encodeWithTag(writer, 23, value.equipment_detail)
        if (value.convenience_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 22, value.convenience_count)
        if (value.routine_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 21, value.routine_count)
        if (value.priority_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 20, value.priority_count)
        if (value.urgent_surgical_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 19, value.urgent_surgical_count)
        if (value.urgent_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 18, value.urgent_count)
        if (value.medline_remarks != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.medline_remarks)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 16, value.title)
        if (value.frequency != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.frequency)
        if (value.terrain_flags != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.terrain_flags)
        if (value.child != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.child)
        if (value.epw != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.epw)
        if (value.non_us_civilian != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.non_us_civilian)
        if (value.non_us_military != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.non_us_military)
        if (value.us_civilian != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.us_civilian)
        if (value.us_military != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.us_military)
        if (value.zone_marker != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.zone_marker)
        if (value.hlz_marking != CasevacReport.HlzMarking.HlzMarking_Unspecified) CasevacReport.HlzMarking.ADAPTER.encodeWithTag(writer, 6, value.hlz_marking)
        if (value.security != CasevacReport.Security.Security_Unspecified) CasevacReport.Security.ADAPTER.encodeWithTag(writer, 5, value.security)
        if (value.ambulatory_patients != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.ambulatory_patients)
        if (value.litter_patients != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.litter_patients)
        if (value.equipment_flags != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.equipment_flags)
        // Tag 1 is written last so that it sits at the very front of the output.
        if (value.precedence != CasevacReport.Precedence.Precedence_Unspecified) CasevacReport.Precedence.ADAPTER.encodeWithTag(writer, 1, value.precedence)
      }

      // Every local starts at the same default that encode skips, so a tag missing from the input
      // leaves its field at the default. If a scalar tag appears more than once, the last value
      // read wins. Tag 33 entries are appended in the order they arrive. Malformed input makes the
      // reader or field adapters throw, and no message is returned.
      override fun decode(reader: ProtoReader): CasevacReport {
        var precedence: CasevacReport.Precedence = CasevacReport.Precedence.Precedence_Unspecified
        var equipment_flags: Int = 0
        var litter_patients: Int = 0
        var ambulatory_patients: Int = 0
        var security: CasevacReport.Security = CasevacReport.Security.Security_Unspecified
        var hlz_marking: CasevacReport.HlzMarking = CasevacReport.HlzMarking.HlzMarking_Unspecified
        var zone_marker: String = ""
        var us_military: Int = 0
        var us_civilian: Int = 0
        var non_us_military: Int = 0
        var non_us_civilian: Int = 0
        var epw: Int = 0
        var child: Int = 0
        var terrain_flags: Int = 0
        var frequency: String = ""
        var title: String = ""
        var medline_remarks: String = ""
        var urgent_count: Int = 0
        var urgent_surgical_count: Int = 0
        var priority_count: Int = 0
        var routine_count: Int = 0
        var convenience_count: Int = 0
        var equipment_detail: String = ""
        var zone_protected_coord: String = ""
        var terrain_slope_dir: String = ""
        var terrain_other_detail: String = ""
        var marked_by: String = ""
        var obstacles: String = ""
        var winds_are_from: String = ""
        var friendlies: String = ""
        var enemy: String = ""
        var hlz_remarks: String = ""
        // Collects entries while reading. The constructor then passes this list through
        // immutableCopyOf.
        val zmist = mutableListOf<ZMistEntry>()
        // forEachTag loops over each tag until the message ends and returns the bytes of every
        // field handed to the unknown-field store. For tags this adapter does not know,
        // readUnknownField in the else branch is what puts them there.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number not known to fromValue throws inside the adapter. The catch keeps
            // precedence at its default and saves the raw number as a varint unknown field under
            // tag 1. For example, an incoming value of 9 leaves precedence as
            // Precedence_Unspecified, and encode later writes 9 back from unknownFields.
            1 -> try {
              precedence = CasevacReport.Precedence.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // The number is stored under the same tag with VARINT encoding, so it is written
              // back exactly as an enum would be on the wire.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> equipment_flags = ProtoAdapter.UINT32.decode(reader)
            3 -> litter_patients = ProtoAdapter.UINT32.decode(reader)
            4 -> ambulatory_patients = ProtoAdapter.UINT32.decode(reader)
            // Same recovery as tag 1: an unmapped Security number leaves the field at
            // Security_Unspecified and moves the number into unknownFields.
            5 -> try {
              security = CasevacReport.Security.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Same recovery again, for HlzMarking.
            6 -> try {
              hlz_marking = CasevacReport.HlzMarking.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A text value decoded here can be "", which gives the same result as the tag being
            // absent.
            7 -> zone_marker = ProtoAdapter.STRING.decode(reader)
            // UINT32 values are kept in a signed Int. Anything above Int.MAX_VALUE shows up as a
            // negative number in Kotlin but encodes back to the same unsigned value.
            8 -> us_military = ProtoAdapter.UINT32.decode(reader)
            9 -> us_civilian = ProtoAdapter.UINT32.decode(reader)
            10 -> non_us_military = ProtoAdapter.UINT32.decode(reader)
            11 -> non_us_civilian = ProtoAdapter.UINT32.decode(reader)
            12 -> epw = ProtoAdapter.UINT32.decode(reader)
            13 -> child = ProtoAdapter.UINT32.decode(reader)
            14 -> terrain_flags = ProtoAdapter.UINT32.decode(reader)
            15 -> frequency = ProtoAdapter.STRING.decode(reader)
            16 -> title = ProtoAdapter.STRING.decode(reader)
            17 -> medline_remarks = ProtoAdapter.STRING.decode(reader)
            18 -> urgent_count = ProtoAdapter.UINT32.decode(reader)
            19 -> urgent_surgical_count = ProtoAdapter.UINT32.decode(reader)
            20 -> priority_count = ProtoAdapter.UINT32.decode(reader)
            21 -> routine_count = ProtoAdapter.UINT32.decode(reader)
            22 -> convenience_count = ProtoAdapter.UINT32.decode(reader)
            23 -> equipment_detail = ProtoAdapter.STRING.decode(reader)
            24 -> zone_protected_coord = ProtoAdapter.STRING.decode(reader)
            25 -> terrain_slope_dir = ProtoAdapter.STRING.decode(reader)
            26 -> terrain_other_detail = ProtoAdapter.STRING.decode(reader)
            27 -> marked_by = ProtoAdapter.STRING.decode(reader)
            28 -> obstacles = ProtoAdapter.STRING.decode(reader)
            29 -> winds_are_from = ProtoAdapter.STRING.decode(reader)
            30 -> friendlies = ProtoAdapter.STRING.decode(reader)
            31 -> enemy = ProtoAdapter.STRING.decode(reader)
            32 -> hlz_remarks = ProtoAdapter.STRING.decode(reader)
            // One element is decoded for each tag-33 record, and each record is a full nested
            // message read by ZMistEntry's own adapter.
            33 -> zmist.add(ZMistEntry.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // Builds the immutable result from the locals and the collected unknownFields. Because of
        // this, a decode followed by an encode keeps the unknown data.
        return CasevacReport(
          precedence = precedence,
          equipment_flags = equipment_flags,
          litter_patients = litter_patients,
          ambulatory_patients = ambulatory_patients,
          security = security,
          hlz_marking = hlz_marking,
          zone_marker = zone_marker,
          us_military = us_military,
          us_civilian = us_civilian,
          non_us_military = non_us_military,
          non_us_civilian = non_us_civilian,
          epw = epw,
          child = child,
          terrain_flags = terrain_flags,
          frequency = frequency,
          title = title,
          medline_remarks = medline_remarks,
          urgent_count = urgent_count,
          urgent_surgical_count = urgent_surgical_count,
          priority_count = priority_count,
          routine_count = routine_count,
          convenience_count = convenience_count,
          equipment_detail = equipment_detail,
          zone_protected_coord = zone_protected_coord,
          terrain_slope_dir = terrain_slope_dir,
          terrain_other_detail = terrain_other_detail,
          marked_by = marked_by,
          obstacles = obstacles,
          winds_are_from = winds_are_from,
          friendlies = friendlies,
          enemy = enemy,
          hlz_remarks = hlz_remarks,
          zmist = zmist,
          unknownFields = unknownFields
        )
      }

      // Keeps every scalar and text field as it is, and only changes the repeated list and
      // unknownFields. Each ZMistEntry is passed through its own adapter's redact, and all unknown
      // bytes are dropped. The work is done through copy, so the original message is unchanged.
      override fun redact(`value`: CasevacReport): CasevacReport = value.copy(
        zmist = value.zmist.redactElements(ZMistEntry.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed value used by Java serialization for this companion.
     */
    private const val serialVersionUID: Long = 0L
  }
}
