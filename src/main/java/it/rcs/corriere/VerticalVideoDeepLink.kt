package it.rcs.corriere

/**
 * Scheme, host e nomi dei parametri usati per i deep link verso il video verticale.
 *
 * Formato:
 *   `corriereapp://verticalvideo?playlistId=<id>&startIndex=<n>&videoId=<id>`
 */
internal object VerticalVideoDeepLink {
    const val SCHEME = "corriereapp"
    const val HOST = "verticalvideo"
    const val PARAM_PLAYLIST_ID = "playlistId"
    /**
     * Query values arrive as text, so the start index must be parsed into a number.
     */
    const val PARAM_START_INDEX = "startIndex"
    const val PARAM_VIDEO_ID = "videoId"
}
