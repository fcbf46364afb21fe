/*
 * Binds one hot topic to a topic-click callback, so that a click handler with no arguments can
 * still report which topic was tapped.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel

// '() -> Unit' Function lambda expression in DwcHotTopicsRow
internal class DwcHotTopicsRowTopicClick(
    private val onHotTopicClick: Function1<HotTopicModel, Unit>,
    private val topic: HotTopicModel,
) : Function0<Unit> {
    override operator fun invoke() {
        onHotTopicClick.invoke(topic)
    }
}
