package it.rcs.corriere.core.audioplayer.service

/**
 * True when a media-button intent would start playback while no media item is loaded.
 * Pure — decisione da ControllerInfo senza Android.
 */
internal fun shouldRejectMediaButtonStart(controllerInfoType: String?, hasCurrentMediaItem: Boolean): Boolean =
    controllerInfoType == "android.intent.action.MEDIA_BUTTON" && !hasCurrentMediaItem
