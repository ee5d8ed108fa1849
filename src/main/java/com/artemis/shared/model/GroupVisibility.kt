package com.artemis.shared.model

/** How much of a party can see a thread. */
enum class GroupVisibility {
    /** Every member can read it. */
    ALL,

    /** Some members can read it. */
    SOME,

    /** No one but you can read it. */
    NONE,
}
