package it.rcs.corriere.views.podcast.utils

import android.app.Service
import android.content.Intent
import android.os.IBinder
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.views.audio.PODCAST_PLAYER_ACTION_BACKWARD
import it.rcs.corriere.views.audio.PODCAST_PLAYER_ACTION_FORWARD
import it.rcs.corriere.views.audio.PODCAST_PLAYER_ACTION_PLAY

/**
 * The service of the older podcast player, which the first commit lacks, written from its caller:
 * while the app is in the foreground, [PodcastPlayerReceiver] starts it with the player
 * notification's action under [PodcastPlayerReceiver.PODCAST_PLAYER_INTENT_ACTION]. It moves the
 * player of [PodcastPlayerHelper] as the receiver does in the background and refreshes the
 * notification.
 */
class PodcastPlayerService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.getStringExtra(PodcastPlayerReceiver.PODCAST_PLAYER_INTENT_ACTION)) {
            PODCAST_PLAYER_ACTION_PLAY -> PodcastPlayerHelper.togglePodcastPlayer()
            PODCAST_PLAYER_ACTION_BACKWARD -> PodcastPlayerHelper.seekPlayerBackward()
            PODCAST_PLAYER_ACTION_FORWARD -> PodcastPlayerHelper.seekPlayerForward()
        }
        CorriereApplication.showPlayerNotification()
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
