package com.artemis.app.ui.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Animated content showing the current pane as a [SidePane]. */
internal class MapScreenSidePaneAnimated(
    private val paneHeader: @Composable () -> Unit,
    private val paneBody: @Composable ColumnScope.() -> Unit,
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // Header and body are passed through as given; the only thing added here is the keyboard
        // padding.
        SidePane(
            header = paneHeader,
            // Keeps the pane clear of the on-screen keyboard.
            modifier = Modifier.imePadding(),
            content = paneBody,
        )
    }
}
