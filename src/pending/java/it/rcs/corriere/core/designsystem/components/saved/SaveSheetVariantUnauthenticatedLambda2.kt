/*
 * Adapts unauthenticatedLambda1242814850 to a two-argument function, passing the Composer and
 * changed flags through unchanged.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.runtime.Composer

class SaveSheetVariantUnauthenticatedLambda2 : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) = unauthenticatedLambda1242814850(composer, changed) }
