package com.artemis.app.ui.galdevel

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.artemis.app.ui.theme.Artemis

/**
 * Small progress spinners shared by GaldevelScreen.kt.
 */
object GaldevelSpinners {
    /**
     * Same size, stroke and color as handOffSpinner, but a separate value: changing one spinner leaves
     * the other unchanged.
     */
    internal val configuringSpinner: @Composable () -> Unit = {
        androidx.compose.material3.CircularProgressIndicator(
            modifier = Modifier.size(13.dp),
            color = Artemis.onAccent,
            strokeWidth = 2.dp,
        )
    }

    internal val handOffSpinner: @Composable () -> Unit = {
        androidx.compose.material3.CircularProgressIndicator(
            modifier = Modifier.size(13.dp),
            color = Artemis.onAccent,
            strokeWidth = 2.dp,
        )
    }
}
