package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel

// '(HotTopicModel) -> Unit' Function lambda expression
internal class dwcSectionLambda2 : Function1<HotTopicModel, Unit> {
    /**
     * Provides a HotTopicModel callback with an empty body, so a tap that is routed through it
     * does nothing.
     */
    override operator fun invoke(topic: HotTopicModel) {
    }
}
