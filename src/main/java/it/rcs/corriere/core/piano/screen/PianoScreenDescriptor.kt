/*
 * Describes one screen's Piano execution: its key and page context, the selectors and bindings
 * whose namespaces receive templates, and flags for selectorless templates and returns from a
 * cover.
 */
package it.rcs.corriere.core.piano.screen

import it.rcs.corriere.core.domain.piano.model.PianoPageContext

/**
 * Compared structurally, so any changed field counts as a new resolution.
 */
data class PianoScreenDescriptor(
    val screenKey: PianoScreenKey,
    val pageContext: PianoPageContext,
    val expectedContainerSelectors: Set<String>,
    val expectedContainerSelectorFamilies: Set<String> = emptySet(),
    val coldStartFallbackContext: PianoPageContext? = null,
    val surfaceBindings: List<PianoSurfaceBinding> = emptyList(),
    val acceptsSelectorlessTemplates: Boolean = true,
    val contentUrl: String? = null,
    val catalogType: String? = null,
    val trackingSection: String? = null,
    val reexecutesOnReturnFromCover: Boolean = true,
)
