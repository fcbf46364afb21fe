/*
 * Builds a new JavaScript bridge on each call and sends every action it reports into a new shared
 * flow, which is returned alongside the bridge.
 */
package it.rcs.corriere.core.piano.template

import it.rcs.corriere.core.domain.piano.PianoTemplateActionParser
import it.rcs.corriere.core.domain.piano.model.PianoTemplateAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Once this many actions are waiting for a slow collector, tryEmit drops the next ones; when no
 * collector is present, actions are discarded because replay is zero.
 */
private const val ACTIONS_BUFFER_CAPACITY = 16

class PianoTemplateRenderer(
    private val parser: PianoTemplateActionParser,
) : PianoTemplateRendererContract {

    override fun createJsInterface(): PianoJsInterfaceBundle {
        val flow = MutableSharedFlow<PianoTemplateAction>(
            replay = 0,
            extraBufferCapacity = ACTIONS_BUFFER_CAPACITY,
        )
        // tryEmit never suspends, so the callback can run outside any coroutine.
        val js = CorriereComposerJs(parser = parser, onAction = { action -> flow.tryEmit(action) })
        return PianoJsInterfaceBundle(jsInterface = js, actions = flow.asSharedFlow())
    }
}
