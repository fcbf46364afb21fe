/*
 * Test tag strings Partners applies to its root, header and logo.
 */
package it.rcs.corriere.core.designsystem.components.audio

object PartnersTestTags {
    const val Root: String = "partners-root"
    const val Header: String = "partners-header"
    const val Item: String = "partners-item"
}
