/*
 * Describes a header with optional visibility, logo and background color, plus left and right
 * button lists that are never null.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class Header(
    val showHeader: Boolean?,
    val logo: Logo?,
    val backgroundColor: String?,
    val leftButtons: List<HeaderButton>,
    val rightButtons: List<HeaderButton>
)
