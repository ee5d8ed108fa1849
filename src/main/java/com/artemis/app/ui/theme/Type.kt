/*
 * Defines the app's text styles: a Material 3 Typography that overrides only the title, body and
 * label roles, plus a separate monospace style. Roles not set here, such as display and headline,
 * keep the Material defaults. Sizes run from 10 to 15 sp, and the three label styles share 0.02 em
 * tracking with bold or semibold weights. Negative tracking tightens the 15 sp titleMedium.
 */
package com.artemis.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Escala tipográfica da interface: fonte sem serifa do sistema, com pesos,
 * alturas de linha e tracking próprios.
 */
val ArtemisTypography = Typography(
    titleMedium = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-0.01).em,
        lineHeight = 20.sp,
    ),
    titleSmall = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 18.sp,
    ),
    bodyLarge = TextStyle(
        fontSize = 13.sp,
        lineHeight = 19.sp,
    ),
    bodyMedium = TextStyle(
        fontSize = 13.sp,
        lineHeight = 19.sp,
    ),
    bodySmall = TextStyle(
        fontSize = 12.sp,
        lineHeight = 17.sp,
    ),
    labelLarge = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.02.em,
        lineHeight = 16.sp,
    ),
    labelMedium = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.02.em,
        lineHeight = 15.sp,
    ),
    labelSmall = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.02.em,
        lineHeight = 14.sp,
    ),
)

/**
 * This is outside Typography, so it applies only where passed explicitly, as in style = MonoStyle.
 * It keeps bodySmall's 12 sp size and 17 sp line height but uses the system monospace family.
 */
val MonoStyle = TextStyle(
    fontFamily = FontFamily.Monospace,
    fontSize = 12.sp,
    lineHeight = 17.sp,
)
