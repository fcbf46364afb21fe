/*
 * Wraps the entitlement list, which callers must null-check before reading it.
 */
package it.rcs.corriere.data.dto

data class EntitlementsResponse(val entitlements: List<Entitlements>?)
