/*
 * Builds the Media3 notification provider for audio playback, using one fixed channel and one
 * fixed notification id.
 */
package it.rcs.corriere.core.audioplayer.service

import android.content.Context
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaNotification
import it.rcs.corriere.core.audioplayer.R

/** Factory for the audio system notification provider. */
internal object AudioNotificationProvider {
    /**
     * Because these ids are constants, every provider from create shares one channel and posts
     * under one notification id.
     */
    const val CHANNEL_ID = "corriere_audio_playback"
    const val NOTIFICATION_ID = 658_704

    fun create(context: Context): MediaNotification.Provider =
        DefaultMediaNotificationProvider.Builder(context)
            .setChannelId(CHANNEL_ID)
            .setChannelName(R.string.audio_player_notification_channel_name)
            .setNotificationId(NOTIFICATION_ID)
            .build()
}
