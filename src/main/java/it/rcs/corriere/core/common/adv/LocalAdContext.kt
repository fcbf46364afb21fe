package it.rcs.corriere.core.common.adv

import androidx.compose.runtime.compositionLocalOf
import it.rcs.corriere.core.domain.adv.context.AdContext

/**
 * Contesto degli annunci fornito alla composizione.
 * È null se non impostato.
 */
val LocalAdContext = compositionLocalOf<AdContext?> { null }
