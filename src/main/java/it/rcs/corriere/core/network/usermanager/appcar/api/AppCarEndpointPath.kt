/*
 * Holds endpoint path strings; CREDITS embeds ID_USER_PLACEHOLDER as a token inside its path.
 */
package it.rcs.corriere.core.network.usermanager.appcar.api

object AppCarEndpointPath {
    const val SIGNAL = "userSignal/signal"
    const val ID_USER_PLACEHOLDER = "{{idUser}}"
    const val CREDITS = "userStatus/$ID_USER_PLACEHOLDER/credits"
}
