/*
 * Starts loading a player: it wraps every load argument plus the start time in a
 * PlayerStartCallback, builds a PlayerStarter around it, picks a timeout from the TimeOutPolicy,
 * and starts a fresh PlayerView with that timeout.
 */
package com.dailymotion.player.android.sdk

import android.content.Context
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.timeout.TimeOutPolicy
import java.util.concurrent.TimeUnit

internal class PlayerLoader(
    val timeOutPolicy: TimeOutPolicy
){
    fun load(context: Context, playerId: String, videoId: String?, playlistId: String?, playerParameters: PlayerParameters, playerListener: PlayerListener?, videoListener: VideoListener?, adListener: AdListener?, playerSetupListener: Dailymotion.PlayerSetupListener){
        // Get the current timestamp in milliseconds
        val timestamp = System.currentTimeMillis()

        val playerStarter = PlayerStarter(PlayerStartCallback(this, context, playerId, videoId, playlistId, playerParameters, playerListener, videoListener, adListener, playerSetupListener, timestamp))

        // Derive the timeout from the longest recorded duration, capped at 12 seconds
        var timeoutSeconds = 12
        // Policies whose type is not 0, whose timeoutSeconds is -1, or that have no recorded
        // durations keep the default of 12. Example: a longest duration of 4500 ms truncates to 4
        // s, so the timeout is 7; 11000 ms gives 14, which is capped to 12.
        if (timeOutPolicy.type == 0 && timeOutPolicy.timeoutSeconds != -1 && timeOutPolicy.durationsMs.isNotEmpty()){
            val maxDuration = timeOutPolicy.durationsMs.max()
            val maxDurationSeconds = TimeUnit.MILLISECONDS.toSeconds(maxDuration).toInt()
            // This writes back into the shared policy, and the value is stored before the cap, so
            // the policy can hold a value above 12.
            timeOutPolicy.timeoutSeconds = maxDurationSeconds + 3
            timeoutSeconds = minOf(timeOutPolicy.timeoutSeconds, 12)
        }

        playerStarter.start(PlayerView(context), timeoutSeconds, playerId, videoId, playlistId, playerParameters, playerListener, videoListener, adListener)
    }
}
