// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// holds the settings; the Composer experience service can't be reached here, so every experience
// request ends in the ExceptionListener with a ComposerException and no event is delivered.
package io.piano.android.composer

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.listeners.ExceptionListener
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.ExperienceRequest
import io.piano.android.composer.model.events.EventType

class Composer private constructor(
    val aid: String,
    val endpoint: Endpoint,
) {
    @Volatile
    var userToken: String? = null
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    fun userToken(token: String?): Composer {
        userToken = token
        return this
    }

    fun getExperience(
        request: ExperienceRequest,
        eventsListener: (List<Event<out EventType>>) -> Unit,
        exceptionListener: ExceptionListener,
    ) {
        fail(exceptionListener)
    }

    fun getExperience(
        request: ExperienceRequest,
        eventTypeListeners: Collection<EventTypeListener<out EventType>>,
        exceptionListener: ExceptionListener,
    ) {
        fail(exceptionListener)
    }

    private fun fail(exceptionListener: ExceptionListener) {
        mainHandler.post {
            exceptionListener.onException(
                ComposerException("Composer service not reachable (stand-in, endpoint $endpoint)")
            )
        }
    }

    enum class Endpoint {
        PRODUCTION,
        SANDBOX,
    }

    companion object {
        @Volatile
        private var instance: Composer? = null

        @JvmStatic
        @JvmOverloads
        fun init(application: Context, aid: String, endpoint: Endpoint = Endpoint.PRODUCTION) {
            instance = Composer(aid, endpoint)
        }

        @JvmStatic
        fun getInstance(): Composer =
            instance ?: throw IllegalStateException("Composer.init must be called first")
    }
}
