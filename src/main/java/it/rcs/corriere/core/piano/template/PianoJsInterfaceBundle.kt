/*
 * Pairs an untyped JavaScript interface object with the flow of template actions it reports.
 */
package it.rcs.corriere.core.piano.template

import it.rcs.corriere.core.domain.piano.model.PianoTemplateAction
import kotlinx.coroutines.flow.Flow

data class PianoJsInterfaceBundle(
    val jsInterface: Any,
    val actions: Flow<PianoTemplateAction>,
)
