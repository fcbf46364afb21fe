/*
 * Function2 adapter that casts its arguments to Composer and Int, then delegates.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ComposableSingletonsPodcastBandKtExternalSyntheticLambda11 : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Result is whatever lambda535665166 returns.
        return ComposableSingletonsPodcastBandKt.lambda535665166(obj as Composer, obj2 as Int)
    }
}
