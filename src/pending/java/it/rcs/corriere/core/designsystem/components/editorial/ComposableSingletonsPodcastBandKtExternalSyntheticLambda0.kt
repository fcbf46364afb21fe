/*
 * Function1 adapter that casts its single argument to String, then delegates.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsPodcastBandKtExternalSyntheticLambda0 : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        // Result is whatever stringLambda0 returns.
        return ComposableSingletonsPodcastBandKt.stringLambda0(obj as String)
    }
}
