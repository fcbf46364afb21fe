/*
 * Abstracts creating a JavaScript bridge together with its action flow.
 */
package it.rcs.corriere.core.piano.template

interface PianoTemplateRendererContract {
    fun createJsInterface(): PianoJsInterfaceBundle
}
