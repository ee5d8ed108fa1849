/*
 * Builds the app's single Material 3 theme by filling the roles of a dark color scheme from the
 * Artemis color tokens, setting corner radii of 2 to 4 dp, and taking the typography scale from
 * Type.kt. All three are handed together to MaterialTheme. surfaceTint is transparent, so elevated
 * surfaces keep their token color instead of being tinted with primary. Composables must sit
 * inside ArtemisTheme to read these values.
 */
package com.artemis.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Formas da interface C2 — cantos mínimos.
 */
val ArtemisShapes = Shapes(
    extraSmall = RoundedCornerShape(2.dp),
    small = RoundedCornerShape(3.dp),
    medium = RoundedCornerShape(3.dp),
    large = RoundedCornerShape(4.dp),
    extraLarge = RoundedCornerShape(4.dp),
)

/**
 * Esquema de cores escuro do M3 mapeado para os tokens Artemis.
 */
private val ArtemisColorScheme = darkColorScheme(
    primary = Artemis.accent,
    onPrimary = Artemis.onAccent,
    primaryContainer = Artemis.accentDim,
    onPrimaryContainer = Artemis.text,
    secondary = Artemis.info,
    onSecondary = Artemis.onAccent,
    tertiary = Artemis.warn,
    onTertiary = Artemis.onAccent,
    background = Artemis.background,
    onBackground = Artemis.text,
    surface = Artemis.panel,
    onSurface = Artemis.text,
    surfaceVariant = Artemis.surface,
    onSurfaceVariant = Artemis.textDescription,
    surfaceTint = Color.Transparent,
    outline = Artemis.borderStrong,
    outlineVariant = Artemis.border,
    scrim = Color(0xCC05080A),
    error = Artemis.danger,
    onError = Artemis.onAccent,
    errorContainer = Color(0xFF2A1214),
    onErrorContainer = Artemis.danger,
    
    // Extended Contexts
    surfaceContainerHighest = Artemis.surfaceHover,
    surfaceContainerHigh = Artemis.surface,
    surfaceContainer = Artemis.panelHeader,
    surfaceContainerLow = Artemis.panel,
    surfaceContainerLowest = Artemis.background
)

/**
 * This takes no dark-mode flag and always applies the same dark scheme, whatever the system
 * setting.
 */
@Composable
fun ArtemisTheme(
    content: @Composable () -> Unit,
) {
    // Descendants read colors, shapes and text styles through MaterialTheme, so changing a token
    // here restyles every M3 component below.
    MaterialTheme(
        colorScheme = ArtemisColorScheme,
        shapes = ArtemisShapes,
        typography = ArtemisTypography,
        content = content,
    )
}
