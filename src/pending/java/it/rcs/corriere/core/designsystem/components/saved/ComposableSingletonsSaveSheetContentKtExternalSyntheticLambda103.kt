/*
 * Passes its String argument unchanged to saveSheetLambda103 and returns that result, which may be
 * null.
 */
package it.rcs.corriere.core.designsystem.components.saved

class ComposableSingletonsSaveSheetContentKtExternalSyntheticLambda103 : Function1<String, Any?> {
    public override fun invoke(p0: String): Any? {
        return `ComposableSingletons$SaveSheetContentKt`.saveSheetLambda103(p0)
    }
}
