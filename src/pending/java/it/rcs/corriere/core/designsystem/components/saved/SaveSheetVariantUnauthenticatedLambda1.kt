/*
 * Adapts unauthenticatedLambda1 to Function0; invoke only delegates and returns Unit.
 */
package it.rcs.corriere.core.designsystem.components.saved

class SaveSheetVariantUnauthenticatedLambda1 : Function0<Unit> { override fun invoke() = unauthenticatedLambda1() }
