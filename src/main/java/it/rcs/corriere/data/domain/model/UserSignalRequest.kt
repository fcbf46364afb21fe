/*
 * Input for both signal use cases; user id and device id may be null.
 */
package it.rcs.corriere.data.domain.model

data class UserSignalRequest(
    val idUser: Long? = null,
    val deviceId: String? = null,
    val meta: Meta = Meta()
)
