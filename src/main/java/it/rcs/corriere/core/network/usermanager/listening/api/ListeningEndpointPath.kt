/*
 * Relative listening endpoint paths; LIST and DELETE share a value, so only the HTTP verb
 * separates them.
 */
package it.rcs.corriere.core.network.usermanager.listening.api

internal object ListeningEndpointPath {
    const val UPSERT = "listening/upsert"
    const val LIST = "listening"
    const val CHECK = "listening/check"
    const val DELETE = "listening"
}
