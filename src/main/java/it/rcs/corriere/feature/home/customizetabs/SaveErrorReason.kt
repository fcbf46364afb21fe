/*
 * Categories that a failed save is mapped to for the error state.
 */
package it.rcs.corriere.feature.home.customizetabs

enum class SaveErrorReason { NETWORK, SEMANTIC, AUTH_CHANGED, ANONYMOUS, UNKNOWN }
