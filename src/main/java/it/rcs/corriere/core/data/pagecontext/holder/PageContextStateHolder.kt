/*
 * Holds the current Piano page context in a StateFlow: update replaces the whole value, clear
 * resets it to EMPTY, and new collectors receive the latest value first.
 */
package it.rcs.corriere.core.data.pagecontext.holder

import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PageContextStateHolder {
    private val _state = MutableStateFlow(PianoPageContext.EMPTY)
    val state: StateFlow<PianoPageContext> = _state.asStateFlow()

    fun update(
        section: String?,
        pageType: String?,
        isHomepage: Boolean,
        contentTier: String?,
        subSection: String? = null,
    ) {
        // Each call builds a fresh object, so a field not passed, such as subSection, becomes null
        // instead of keeping its earlier value.
        _state.value = PianoPageContext(
            section = section,
            pageType = pageType,
            subSection = subSection,
            isHomepage = isHomepage,
            contentTier = contentTier,
        )
    }

    fun clear() { _state.value = PianoPageContext.EMPTY }
}
