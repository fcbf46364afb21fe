package it.rcs.corriere.core.notifications.service

import android.util.Log

import com.blueshift.fcm.BlueshiftMessagingService
import com.google.firebase.messaging.RemoteMessage

import it.rcs.corriere.core.domain.notifications.NotificationReceivedSink
import it.rcs.corriere.core.domain.notifications.PushTokenSink
import it.rcs.corriere.core.notifications.fcm.toFcmTokenLogPrefix
import it.rcs.corriere.core.notifications.parser.NotificationPayloadParser
import it.rcs.corriere.core.notifications.render.NotificationRenderer

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import org.koin.android.ext.android.getKoin

/**
 * Blueshift-integrated FCM messaging service. Token refreshes and incoming
 * messages are handed to a [MessageDispatcher], which parses payloads,
 * renders them through [NotificationRenderer] and notifies the registered
 * [NotificationReceivedSink]s and [PushTokenSink]s.
 */
class CorriereMessagingService : BlueshiftMessagingService() {

    /**
     * Resolved on first access rather than at construction; SYNCHRONIZED makes concurrent first
     * accesses share one instance.
     */
    private val parser: NotificationPayloadParser by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    private val renderer: NotificationRenderer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    /**
     * Coroutine scope for the work the dispatcher launches; it is
     * cancelled in [onDestroy].
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The sink lists are read from the root scope once, on first use, so sinks registered later
     * are not seen by this service instance.
     */
    private val dispatcher: MessageDispatcher by lazy {
        MessageDispatcher(
            parser = parser,
            renderer = renderer,
            sinks = getKoin().getAll<NotificationReceivedSink>(),
            tokenSinks = getKoin().getAll<PushTokenSink>(),
            scope = scope,
        )
    }

    override fun onNewToken(token: String) {
        // Blueshift's token handling runs before the token reaches the dispatcher.
        super.onNewToken(token)
        // Only a prefix of the token is logged, never the full credential.
        Log.d(TAG, "FCM token refreshed (prefix=${token.toFcmTokenLogPrefix()}).")
        dispatcher.onNewToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Blueshift's own message handling runs only if the dispatcher invokes this callback.
        dispatcher.onMessageReceived(
            context = applicationContext,
            message = message,
            delegateBlueshift = { super.onMessageReceived(message) },
        )
    }

    override fun onDestroy() {
        // Cancels coroutines the dispatcher launched that are still running, before the service is
        // torn down.
        scope.cancel()
        super.onDestroy()
    }

    private companion object {
        const val TAG = "CorriereMsgService"
    }
}
