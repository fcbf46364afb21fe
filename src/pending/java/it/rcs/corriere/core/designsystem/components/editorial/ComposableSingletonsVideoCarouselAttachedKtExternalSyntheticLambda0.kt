package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.domain.feed.FeedItem

/** Forwards the raw call to the static body of the composable lambda. */
class `ComposableSingletons$VideoCarouselAttachedKt$$ExternalSyntheticLambda0` : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Arguments arrive untyped in the order item, callbacks, composer, Int; any other order or
     * type throws ClassCastException.
     */
    override operator fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        return `ComposableSingletons$VideoCarouselAttachedKt`.`lambda_808034234$lambda$0`(
            p0 as FeedItem,
            p1 as FeedItemCallbacks,
            p2 as Composer,
            p3 as Int,
        )
    }
}
