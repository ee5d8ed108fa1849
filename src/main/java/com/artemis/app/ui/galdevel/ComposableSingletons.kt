package com.artemis.app.ui.galdevel

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.artemis.app.ui.theme.Artemis

/**
 * Small progress spinners shared by GaldevelScreen.kt.
 */
object ComposableSingletons {
    /**
     * Same size, stroke and color as lambda_2, but a separate value: changing one spinner leaves
     * the other unchanged.
     */
    internal val lambda_1: @Composable () -> Unit = {
        androidx.compose.material3.CircularProgressIndicator(
            modifier = Modifier.size(13.dp),
            color = Artemis.onAccent,
            strokeWidth = 2.dp,
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        androidx.compose.material3.CircularProgressIndicator(
            modifier = Modifier.size(13.dp),
            color = Artemis.onAccent,
            strokeWidth = 2.dp,
        )
    }
}
