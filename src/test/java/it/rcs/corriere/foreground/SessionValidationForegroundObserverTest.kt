package it.rcs.corriere.foreground

import android.app.Activity
import it.rcs.corriere.AppGraphTest
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.runa.api.RunaApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/**
 * Staying signed in: on the return to the foreground the app validates its session and, when
 * the server no longer knows it, signs in again with the stored credentials.
 */
class SessionValidationForegroundObserverTest : AppGraphTest() {

    private fun sessionId() = (app<AuthStateHolder>().authState.value as AuthState.Authenticated).session.sessionId

    @Test
    fun returnToForegroundRenewsASessionTheServerDropped() {
        online()
        signIn("back@mail.example")
        val first = sessionId()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // The server forgets the session while the app is in the background.
        activity.pause().stop()
        runBlocking { app<RunaApi>().logout(first).getOrThrow() }
        activity.start()
        until { (app<AuthStateHolder>().authState.value as? AuthState.Authenticated)?.session?.sessionId.let { it != null && it != first } }
        assertTrue(runBlocking { app<RunaApi>().hello2(sessionId()).isSuccess })
    }
}
