package com.artemis.shared.model

/**
 * Well-known [Mission] ids.
 */
object Missions {
    /** The General mission's id. */
    const val GENERAL: Int = 0

    /** The seeded General mission. */
    val general: Mission = Mission("00000000-0000-0000-0000-000000000000", GENERAL, "General")
}
