@file:JvmName("SheetCardControllerKt")

package it.rcs.corriere.core.designsystem.components.sheet

/** Enter/exit card animation duration (tween, in ms). */
internal const val CARD_ANIMATION_DURATION_MS: Int = 300
