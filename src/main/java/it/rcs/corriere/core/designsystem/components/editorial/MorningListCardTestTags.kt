/*
 * Test-tag strings that UI tests use to find the morning list card's parts.
 */
package it.rcs.corriere.core.designsystem.components.editorial

object MorningListCardTestTags {
    const val Root = "morning-list-card-root"
    const val Header = "morning-list-card-header"
    const val Dots = "morning-list-card-dots"
}
