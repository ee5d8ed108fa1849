package com.artemis.shared.model

/**
 * Composes MIL-STD-2525 symbol identification codes (SIDC) for common tactical
 * symbols, at whatever affiliation the user picked. A SIDC is 15 characters.
 * Stateless, so either client can render the same code.
 */
object Sidc {

    /** The default pin/track symbol: a friendly generic ground unit. */
    val FRIENDLY_LAND_UNIT: String = compose(MarkerType.FRIENDLY, SymbolEntity.GENERIC)

    /** Compose a SIDC for [entity] at [type]'s affiliation. */
    fun compose(type: MarkerType, entity: SymbolEntity): String =
        if (entity.graphic) {
            // Tactical graphic: G (index 0) + affiliation (1) + "GP" + 6-char function id + "----X".
            "G${affiliationChar(type)}GP${entity.functionId}----X"
        } else {
            // S (symbol id, index 0) + affiliation (1) + battle dimension G=ground (2)
            // + status P=present (3) + 6-char function id (4-9) + rest as '-' (10-14).
            "S${affiliationChar(type)}GP${entity.functionId}-----"
        }

    /** Compose an area-symbol SIDC: the area's category sits at index 2, its function id at 4-9. */
    fun composeArea(type: MarkerType, entity: AreaEntity): String =
        "G${affiliationChar(type)}${entity.category}P${entity.functionId}----X"

    /**
     * Recovers a [SymbolEntity] from a SIDC by its function id (positions 4-9) and whether it is
     * a graphic. Returns [SymbolEntity.GENERIC] when nothing matches.
     */
    fun entityOf(sidc: String): SymbolEntity {
        // drop/take never throw, so a SIDC shorter than 10 characters yields a shorter id that
        // matches nothing and falls back to GENERIC.
        val function = sidc.drop(4).take(6)
        // Both function id and graphic flag must match, so a unit SIDC never resolves to a
        // tactical graphic.
        val graphic = sidc.startsWith("G")
        return SymbolEntity.entries.firstOrNull { it.functionId == function && it.graphic == graphic }
            ?: SymbolEntity.GENERIC
    }

    /** Recovers the [AreaEntity] an area SIDC embeds. Unknown area codes map to the generic shape. */
    fun areaEntityOf(sidc: String): AreaEntity {
        // getOrNull gives null for SIDCs under 3 characters, so no category matches and
        // GENERAL_AREA is returned.
        val category = sidc.getOrNull(2)
        val function = sidc.drop(4).take(6)
        return AreaEntity.entries.firstOrNull { it.category == category && it.functionId == function }
            ?: AreaEntity.GENERAL_AREA
    }

    /**
     * The result sits at index 1 of every composed code. The exhaustive when forces a new
     * MarkerType to be mapped here.
     */
    private fun affiliationChar(type: MarkerType): Char = when (type) {
        MarkerType.FRIENDLY -> 'F'
        MarkerType.HOSTILE -> 'H'
        MarkerType.NEUTRAL -> 'N'
        MarkerType.UNKNOWN -> 'U'
    }
}
