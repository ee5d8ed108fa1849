/*
 * Chooses the screen for the current Page and draws it inside a box pushed down by the navigation
 * row height. Only the chat screen gets a view model from the caller. Every other screen is built
 * with nothing but a full-size modifier.
 */
package com.artemis.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.artemis.app.ui.chat.ChatScreen
import com.artemis.app.ui.chat.ChatViewModel
import com.artemis.app.ui.logs.LogsScreen
import com.artemis.app.ui.galdevel.GaldevelScreen
import com.artemis.app.ui.packages.PackagesScreen
import com.artemis.app.ui.settings.GpsSettingsScreen
import com.artemis.app.ui.settings.ServerSettingsScreen

/**
 * Content area of the app — renders exactly one page below [NAV_ROW_HEIGHT].
 */
@Composable
internal fun ArtemisAppContent(
    shown: Page,
    chatViewModel: ChatViewModel,
) {
    // Without this top padding, every page would draw underneath the navigation row.
    Box(
        modifier = Modifier
            .padding(top = NAV_ROW_HEIGHT),
        contentAlignment = Alignment.TopStart,
    ) {
        // The when covers every Page entry with no else branch, so adding an entry to Page will
        // not compile until a branch is added here.
        when (shown) {
            Page.CHAT -> ChatScreen(
                modifier = Modifier.fillMaxSize(),
                viewModel = chatViewModel,
            )
            Page.GALDEVEL -> GaldevelScreen(modifier = Modifier.fillMaxSize())
            Page.SERVER -> ServerSettingsScreen(modifier = Modifier.fillMaxSize())
            Page.PACKAGES -> PackagesScreen(modifier = Modifier.fillMaxSize())
            Page.LOGS -> LogsScreen(modifier = Modifier.fillMaxSize())
            Page.SETTINGS -> GpsSettingsScreen(modifier = Modifier.fillMaxSize())
        }
    }
}
