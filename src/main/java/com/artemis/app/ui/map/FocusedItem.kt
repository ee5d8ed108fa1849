package com.artemis.app.ui.map

import com.artemis.app.notifications.MapFocus
import com.artemis.shared.model.MapItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** Suspends until the focused item appears in the UI state and returns it. */
internal suspend fun focusedItem(model: MapViewModel, focus: MapFocus): MapItem =
  FocusItemFlow(model._uiState, focus).filterNotNull().first()
