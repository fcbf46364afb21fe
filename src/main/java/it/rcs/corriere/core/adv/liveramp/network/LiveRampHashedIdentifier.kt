/*
 * Holds one identifier as an integer type code plus its string value.
 */
package it.rcs.corriere.core.adv.liveramp.network

data class LiveRampHashedIdentifier(
    val identifierType: Int,
    val value: String,
)
