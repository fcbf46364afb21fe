/*
 * Forwards an untyped four-argument call to `lambda__591753326$lambda$0` on
 * `ComposableSingletons$OpinionsModuleKt`, casting each argument on the way.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.domain.feed.FeedItem

class `ComposableSingletons$OpinionsModuleKt$$ExternalSyntheticLambda0` : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        // Arguments must come in the order FeedItem, FeedItemCallbacks, Composer, Int, and any
        // other type makes the cast throw.
        return `ComposableSingletons$OpinionsModuleKt`.`lambda__591753326$lambda$0`(
            o as FeedItem,
            o1 as FeedItemCallbacks,
            o2 as Composer,
            o3 as Int,
        )
    }
}
