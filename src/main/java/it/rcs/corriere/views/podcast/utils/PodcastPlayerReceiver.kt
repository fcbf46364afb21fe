/*
 * Turns the podcast player broadcast actions for play, backward and forward into playback
 * commands. When CorriereApplication.appInForeground is true, the action string is forwarded to
 * PodcastPlayerService as an extra and the service is started. Otherwise the receiver calls
 * PodcastPlayerHelper directly and then refreshes the player notification through
 * CorriereApplication. Any other action is only logged as an error.
 */
package it.rcs.corriere.views.podcast.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import it.rcs.corriere.application.CorriereApplication

class PodcastPlayerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // If the intent or its action is null, the receiver does nothing and no service is
        // started.
        intent?.let {
            intent.action?.let { action ->
                val service = Intent(context, PodcastPlayerService::class.java)
                when (action) {
                    "podcast_play" -> {
                        Log.d(TAG, "PodcastPlayerReceiver received PLAY action")
                        // The foreground flag picks the route: the service handles the command, or
                        // this receiver handles it in process.
                        if (CorriereApplication.appInForeground) {
                            // The same action string, for example "podcast_play", goes under both
                            // extra keys, so whichever key the service reads finds the command.
                            service.putExtra(PODCAST_PLAYER_INTENT_ACTION, action)
                            service.putExtra(SERIE_EPISODE_PLAYER_INTENT_ACTION, action)
                            service.let { context?.startService(service) }
                        } else{
                            //app in background, gestisco io
                            PodcastPlayerHelper.togglePodcastPlayer()
                            // This runs after the helper call, so the notification is rebuilt once
                            // the player state has already changed.
                            CorriereApplication.showPlayerNotification()
                        }

                    }
                    "podcast_backward" -> {
                        Log.d(TAG, "PodcastPlayerReceiver received BACKWARD action")
                        if (CorriereApplication.appInForeground) {
                            service.putExtra(PODCAST_PLAYER_INTENT_ACTION, action)
                            service.putExtra(SERIE_EPISODE_PLAYER_INTENT_ACTION, action)
                            service.let { context?.startService(service) }
                        } else{
                            //app in background, gestisco io
                            PodcastPlayerHelper.seekPlayerBackward()
                            CorriereApplication.showPlayerNotification()
                        }
                    }
                    "podcast_forward" -> {
                        Log.d(TAG, "PodcastPlayerReceiver received FORWARD action")
                        if (CorriereApplication.appInForeground) {
                            service.putExtra(PODCAST_PLAYER_INTENT_ACTION, action)
                            service.putExtra(SERIE_EPISODE_PLAYER_INTENT_ACTION, action)
                            service.let { context?.startService(service) }
                        } else{
                            //app in background, gestisco io
                            PodcastPlayerHelper.seekPlayerForward()
                            CorriereApplication.showPlayerNotification()
                        }
                    }
                    else -> {
                        // An unknown action causes no playback change and no notification update.
                        Log.e(TAG, "PodcastPlayerReceiver action not recognized: $action")
                    }
                }

            }
        }
    }

    companion object {
        private const val TAG = "PodcastPlayerReceiver"
        /**
         * These are the extra keys that the foreground branches write the action string under.
         */
        const val PODCAST_PLAYER_INTENT_ACTION = "PODCAST_PLAYER_INTENT_ACTION"
        const val SERIE_EPISODE_PLAYER_INTENT_ACTION = "SERIE_EPISODE_PLAYER_INTENT_ACTION"
    }

}
