/*
 * Wraps ComposableSingletons$SaveSheetVariantEmptyKt.lambda1() as a Function0 whose invoke returns
 * that call's result.
 */
package it.rcs.corriere.core.designsystem.components.saved

class `ComposableSingletons$SaveSheetVariantEmptyKt$$ExternalSyntheticLambda1` : Function0<Any?> {
    override fun invoke(): Any? {
        return `ComposableSingletons$SaveSheetVariantEmptyKt`.lambda1()
    }
}
