package com.artemis.shared.model

/**
 * The entity an area represents, with the symbol category and function
 * identifier it draws as.
 */
enum class AreaEntity(
    val displayName: String,
    /** The symbol category this entity draws from. */
    val category: Char,
    /** The entity's function-level identifier. */
    val functionId: String,
) {
    GENERAL_AREA("General Area", 'G', "GAG---"),
    OBJECTIVE("Objective", 'G', "OAO---"),
    ASSEMBLY_AREA("Assembly Area", 'G', "GAA---"),
    NAMED_AREA_OF_INTEREST("Named Area of Interest", 'G', "SAN---"),
    TARGETED_AREA_OF_INTEREST("Targeted Area of Interest", 'G', "SAT---"),
    BATTLE_POSITION("Battle Position", 'G', "DAB---"),
    FORTIFIED_AREA("Fortified Area", 'G', "GAF---"),
    /**
     * STRONG_POINT is the only entry drawing from category 'M'. Every function identifier is six
     * characters, padded with '-'.
     */
    STRONG_POINT("Strong Point", 'M', "SP----"),
}
