/*
 * Adapts unauthenticatedLambda4 to Function0; invoke only delegates and returns Unit.
 */
package it.rcs.corriere.core.designsystem.components.saved

class SaveSheetVariantUnauthenticatedLambda4 : Function0<Unit> { override fun invoke() = unauthenticatedLambda4() }
