/*
 * Adapts unauthenticatedLambda1990325162 to a two-argument function, passing the Composer and
 * changed flags through unchanged.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.runtime.Composer

class SaveSheetVariantUnauthenticatedLambda3 : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) = unauthenticatedLambda1990325162(composer, changed) }
