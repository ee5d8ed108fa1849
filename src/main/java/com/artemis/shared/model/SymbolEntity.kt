package com.artemis.shared.model

/**
 * Units and tactical graphics the map can draw as a marker symbol.
 *
 * [functionId] is the six-character MIL-STD-2525 function id, padded with dashes, composed by
 * [Sidc.compose]. [graphic] marks tactical graphics, which [Sidc.compose] encodes differently
 * from units.
 */
enum class SymbolEntity(val displayName: String, val functionId: String, val graphic: Boolean = false) {
    /**
     * Ids must stay six characters: compose splices them into positions 4-9 and entityOf reads
     * that same window back.
     */
    GENERIC("Generic", "------"),

    // Common unit symbols.
    INFANTRY("Infantry", "UCI---"),
    ARMOR("Armor", "UCA---"),
    RECON("Reconnaissance", "UCR---"),
    ARTILLERY("Field Artillery", "UCF---"),
    MEDICAL("Medical", "USM---"),

    // Tactical point graphics.
    WAYPOINT("Waypoint", "GPPW--", graphic = true),
    /**
     * With graphic = true, entityOf only matches this entry for SIDCs starting with G.
     */
    ENTRY_CONTROL_POINT("Entry Control Point", "GPPN--", graphic = true),
}
