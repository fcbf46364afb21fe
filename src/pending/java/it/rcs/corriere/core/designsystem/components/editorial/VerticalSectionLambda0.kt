/*
 * Implements Function1 by forwarding each HotTopicModel to hotTopicLambda0 in
 * ComposableSingletonsVerticalSectionKt and returning its result unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel

internal class VerticalSectionLambda0 : Function1<HotTopicModel, Any?> {
    override fun invoke(p0: HotTopicModel): Any? =
        ComposableSingletonsVerticalSectionKt.hotTopicLambda0.invoke(p0)
}
