/*
 * Function1 adapter that casts its single argument to String, then delegates.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsPodcastBandKtExternalSyntheticLambda7 : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        // Result is whatever stringLambda7 returns.
        return ComposableSingletonsPodcastBandKt.stringLambda7(obj as String)
    }
}
