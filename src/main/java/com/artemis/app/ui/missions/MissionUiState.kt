/*
 * Immutable state for the mission picker: the known missions, the active mission and whether the
 * list is open.
 */
package com.artemis.app.ui.missions

import com.artemis.shared.model.Mission
import com.artemis.shared.model.Missions

data class MissionUiState(
    val missions: List<Mission> = emptyList(),
    val active: Mission = Missions.general,
    val expanded: Boolean = false,
)
