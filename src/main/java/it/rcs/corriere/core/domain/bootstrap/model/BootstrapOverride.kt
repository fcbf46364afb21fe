/*
 * Groups optional conditions, hidden flag, name, header and separator flag, each of which may be
 * null.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class BootstrapOverride(
    val conditions: Conditions?,
    val isHidden: Boolean?,
    val name: String?,
    val header: Header?,
    val showSeparator: Boolean?
)
