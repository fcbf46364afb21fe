/*
 * Writes a debug line showing which kind of Media3 controller reached a MediaSession callback,
 * tagged with the calling function's name.
 */
package it.rcs.corriere.views.audio.utils

import android.util.Log
import androidx.media3.session.MediaSession

private const val TAG = "AudioLibraryPlayerService"

internal fun logControllerTypeInfo(
    session: MediaSession,
    controller: MediaSession.ControllerInfo,
    functionName: String,
) {
    // All three checks run and are logged, even when every one is false.
    val isAutoCompanionController = session.isAutoCompanionController(controller)
    val isAutomotiveController = session.isAutomotiveController(controller)
    val isMediaNotificationController = session.isMediaNotificationController(controller)
    Log.d(
        TAG,
        "$functionName + " +
                "isAutoCompanionController = $isAutoCompanionController | " +
                "isAutomotiveController = $isAutomotiveController | " +
                "isMediaNotificationController = $isMediaNotificationController"
    )
}
