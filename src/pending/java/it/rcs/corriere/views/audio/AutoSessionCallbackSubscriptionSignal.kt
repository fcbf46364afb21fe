/*
 * Builds a user signal request from session data and sends it through the subscription-found use
 * case. A logged-in user is identified by user id, otherwise by Android id, never both.
 */
package it.rcs.corriere.views.audio

import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.domain.model.UserSignalRequest

internal suspend fun AutoSessionCallback.sendSubscriptionFoundSignal() {
    val userAuthenticated = SessionData.getUserId(context)?.toLong()

    val signalRequest = UserSignalRequest(
        userId = if (SessionData.isLogged(context)) {
            userAuthenticated
        } else {
            null
        },
        androidId = SessionData.getAndroidId(context).takeIf { SessionData.isLogged(context).not() }
    )

    sendUserSubscriptionFoundUseCase(signalRequest)
}
