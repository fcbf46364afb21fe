// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// holds the settings and answers an experience request as the service does for an unpaid visitor
// (every visitor here: the billing stand-in sells nothing). The experiences are a plain document
// the content stand-in serves, `piano/experiences.json` beside the master document the app is
// pointed at (AppEndpoints.masterUrl): for each tag of the request, the templates to show
// (`containerSelector`, `templateId`, `url` of a plain page). The request gets a ShowTemplate event
// per template of its tags, then ExperienceExecute; a tag the document doesn't name shows nothing.
// A document that can't be read ends the request in the ExceptionListener with a ComposerException.
package io.piano.android.composer

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.listeners.ExceptionListener
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.EventExecutionContext
import io.piano.android.composer.model.ExperienceRequest
import io.piano.android.composer.model.events.EventType
import io.piano.android.composer.model.events.ExperienceExecute
import io.piano.android.composer.model.events.ShowTemplate
import it.rcs.corriere.di.AppEndpoints
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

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
        execute(request, exceptionListener, eventsListener)
    }

    fun getExperience(
        request: ExperienceRequest,
        eventTypeListeners: Collection<EventTypeListener<out EventType>>,
        exceptionListener: ExceptionListener,
    ) {
        execute(request, exceptionListener) { events ->
            @Suppress("UNCHECKED_CAST")
            events.forEach { event ->
                val any = event as Event<EventType>
                eventTypeListeners.filter { it.canProcess(any) }
                    .forEach { (it as EventTypeListener<EventType>).onExecuted(any) }
            }
        }
    }

    /** Reads the experiences document off the main thread and answers on it. */
    private fun execute(
        request: ExperienceRequest,
        exceptionListener: ExceptionListener,
        deliver: (List<Event<out EventType>>) -> Unit,
    ) {
        Thread {
            val events = try {
                eventsFor(request)
            } catch (e: Exception) {
                mainHandler.post { exceptionListener.onException(ComposerException("Experience not executed (stand-in): $e", e)) }
                return@Thread
            }
            mainHandler.post { deliver(events) }
        }.start()
    }

    private fun eventsFor(request: ExperienceRequest): List<Event<out EventType>> {
        val url = URL(URL(AppEndpoints.masterUrl), EXPERIENCES_PATH)
        val connection = url.openConnection() as HttpURLConnection
        val experiences = try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            JSONObject(connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) })
        } finally {
            connection.disconnect()
        }
        val context = EventExecutionContext(experienceId = "stand-in-$aid")
        val templates = request.tags.distinct().flatMap { tag ->
            val list = experiences.optJSONArray(tag) ?: return@flatMap emptyList()
            (0 until list.length()).map { list.getJSONObject(it) }
        }.map { template ->
            Event(
                context,
                ShowTemplate(
                    templateId = template.optString("templateId"),
                    url = template.optString("url"),
                    containerSelector = template.optString("containerSelector"),
                    delayBy = null,
                ),
            )
        }
        return templates + Event(context, ExperienceExecute())
    }

    enum class Endpoint {
        PRODUCTION,
        SANDBOX,
    }

    companion object {
        /** Beside the master document's folder: `<content>/config/master.json` gives `<content>/piano/...`. */
        private const val EXPERIENCES_PATH = "../piano/experiences.json"
        private const val TIMEOUT_MS = 5_000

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
