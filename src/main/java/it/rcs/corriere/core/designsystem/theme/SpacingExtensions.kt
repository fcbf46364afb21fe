/*
 * Adds fixed feed spacing values to Spacing as extension getters returning constants.
 */
@file:JvmName("SpacingKt")

package it.rcs.corriere.core.designsystem.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val Spacing.feedHorizontal: Dp get() = 15.dp
val Spacing.feedSeparatorToContent: Dp get() = 18.dp
