/*
 * Function2 adapter that casts its arguments to Composer and Int, then delegates.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ComposableSingletonsPodcastBandKtExternalSyntheticLambda2 : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Result is whatever lambda125822471 returns.
        return ComposableSingletonsPodcastBandKt.lambda125822471(obj as Composer, obj2 as Int)
    }
}
