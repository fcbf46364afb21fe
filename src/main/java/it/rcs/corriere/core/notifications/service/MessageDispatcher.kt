package it.rcs.corriere.core.notifications.service

import android.content.Context
import android.util.Log
import com.blueshift.util.BlueshiftUtils
import com.google.firebase.messaging.RemoteMessage
import it.rcs.corriere.core.domain.notifications.NotificationPayload
import it.rcs.corriere.core.domain.notifications.NotificationReceivedSink
import it.rcs.corriere.core.domain.notifications.PushTokenSink
import it.rcs.corriere.core.notifications.parser.FcmDisplayNotification
import it.rcs.corriere.core.notifications.parser.NotificationPayloadParser
import it.rcs.corriere.core.notifications.render.NotificationRenderer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Logic behind the FCM service, with its dependencies passed in through the constructor.
 *
 * Flow of [onMessageReceived]:
 *  1. Messages recognised as Blueshift pushes are handed to `delegateBlueshift`
 *     and not processed further.
 *  2. The payload is parsed with [NotificationPayloadParser]; a parse failure is
 *     logged and nothing is rendered.
 *  3. On success the notification is rendered via [renderer] and the
 *     [NotificationPayload] is then passed to every [NotificationReceivedSink]
 *     in [scope] — a failure in one sink is logged and never stops the others.
 */
internal class MessageDispatcher(
    private val parser: NotificationPayloadParser,
    private val renderer: NotificationRenderer,
    private val sinks: List<NotificationReceivedSink>,
    private val tokenSinks: List<PushTokenSink>,
    private val scope: CoroutineScope,
    private val isBlueshiftMessage: (RemoteMessage) -> Boolean = BlueshiftUtils::isBlueshiftPushMessage,
) {

    fun onMessageReceived(
        context: Context,
        message: RemoteMessage,
        delegateBlueshift: () -> Unit,
    ) {
        // This check runs before parsing, so Blueshift pushes never reach the parser, the renderer
        // or any sink.
        if (isBlueshiftMessage(message)) {
            Log.d(TAG, "Blueshift push detected — delegating to SDK.")
            delegateBlueshift()
            return
        }

        parser.parse(message.data, message.toDisplayNotification())
            .onSuccess { payload ->
                renderer.render(context, payload)
                // The notification is rendered before the sinks are scheduled, and this call
                // returns without waiting for them.
                scope.launch { dispatchToSinks(payload) }
            }
            .onFailure { error ->
                Log.w(
                    TAG,
                    "FCM payload parse failed (data keys=${message.data.keys}): ${error.message}",
                )
            }
    }

    fun onNewToken(token: String) {
        // The token is relayed asynchronously in the scope, and this returns at once.
        scope.launch { dispatchTokenToSinks(token) }
    }

    private suspend fun dispatchTokenToSinks(token: String) {
        // As with the notification sinks, a throwing token sink does not stop the remaining ones.
        tokenSinks.forEach { sink ->
            try {
                sink.onNewToken(token)
            } catch (relayFailure: Throwable) {
                Log.w(TAG, "PushTokenSink failed: ${relayFailure.message}")
            }
        }
    }

    /**
     * Sinks run one after another in list order. Each is awaited before the next, and a throwing
     * sink is logged and skipped.
     */
    private suspend fun dispatchToSinks(payload: NotificationPayload) {
        sinks.forEach { sink ->
            try {
                sink.onReceived(payload)
            } catch (sinkFailure: Throwable) {
                Log.w(TAG, "NotificationReceivedSink failed: ${sinkFailure.message}")
            }
        }
    }

    private companion object {
        const val TAG = "CorriereMsgService"
    }
}

/**
 * Bridges Firebase's own `RemoteMessage.Notification` into the
 * [FcmDisplayNotification] the parser takes.
 */
private fun RemoteMessage.toDisplayNotification(): FcmDisplayNotification? {
    // A data-only message has no notification block, so the parser receives null here.
    val displayed = notification ?: return null
    return FcmDisplayNotification(
        title = displayed.title,
        body = displayed.body,
        imageUrl = displayed.imageUrl?.toString(),
    )
}
