/*
 * Builds mission-picker state by merging the repository's mission list and active id with a local
 * expanded flag into one MissionUiState stream. UI events only change that flag or pass work to
 * the repository, and the merged stream then reflects the outcome.
 */
package com.artemis.app.ui.missions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.artemis.app.ArtemisApplication
import com.artemis.app.missions.MissionRepository
import com.artemis.shared.model.Missions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class MissionViewModel(app: Application) : AndroidViewModel(app) {

    private val repository: MissionRepository = (app as ArtemisApplication).missionRepository
    private val expanded = MutableStateFlow(false)

    private val _uiState = MutableStateFlow(MissionUiState())
    val uiState: StateFlow<MissionUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // This emits once each source has a value, then again on any change; an active id that
            // matches no listed mission shows Missions.general instead.
            combine(repository.missions, repository.activeMissionId, expanded) { missions, activeId, exp ->
                MissionUiState(
                    missions = missions,
                    active = missions.firstOrNull { it.missionId == activeId } ?: Missions.general,
                    expanded = exp,
                )
            }.collect { _uiState.value = it }
        }
    }

    fun onToggle() {
        expanded.value = !expanded.value
        // The refresh runs only when the list opens, not when it closes.
        if (expanded.value) viewModelScope.launch { repository.refresh() }
    }

    fun onDismiss() { expanded.value = false }

    fun onSelect(missionId: Int) {
        // The list closes first; the new active mission reaches the state through the combined
        // stream.
        expanded.value = false
        repository.select(missionId)
    }
}
