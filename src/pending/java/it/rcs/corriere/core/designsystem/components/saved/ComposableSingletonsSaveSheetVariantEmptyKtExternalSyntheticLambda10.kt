/*
 * Wraps ComposableSingletons$SaveSheetVariantEmptyKt.lambda10() as a Function0 whose invoke
 * returns that call's result.
 */
package it.rcs.corriere.core.designsystem.components.saved

class `ComposableSingletons$SaveSheetVariantEmptyKt$$ExternalSyntheticLambda10` : Function0<Any?> {
    override fun invoke(): Any? {
        return `ComposableSingletons$SaveSheetVariantEmptyKt`.lambda10()
    }
}
