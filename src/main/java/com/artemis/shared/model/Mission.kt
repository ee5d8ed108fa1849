package com.artemis.shared.model

/**
 * A named grouping that markers belong to.
 */
data class Mission(
    /** Unique identifier string of the mission. */
    val id: String,
    /** The numeric mission id; see [Missions.GENERAL]. */
    val missionId: Int,
    /** Display name. */
    val name: String,
    /** Optional free-text description. */
    val description: String = "",
    /** Whether the mission is archived. */
    val archived: Boolean = false,
)
