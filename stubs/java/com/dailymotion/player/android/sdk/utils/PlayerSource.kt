// Stand-in for the Dailymotion Android Player SDK (internals the tree lacks): not served on Maven Central;
// where a player's content comes from.
package com.dailymotion.player.android.sdk.utils

sealed class PlayerSource {
    data class Video(val videoId: String) : PlayerSource()
    data class Playlist(val playlistId: String) : PlayerSource()
}
