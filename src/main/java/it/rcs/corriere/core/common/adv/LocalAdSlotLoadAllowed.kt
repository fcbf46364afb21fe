package it.rcs.corriere.core.common.adv

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Indica se gli slot annuncio possono avviare il caricamento.
 * Il valore predefinito è true.
 */
val LocalAdSlotLoadAllowed: ProvidableCompositionLocal<Boolean> =
    compositionLocalOf { true }
