// Stand-in for the Dailymotion Android Player SDK (internals the tree lacks): not served on Maven Central;
// the commands sent to the web player, and their dispatcher (keeps them in order; no web player here).
package com.dailymotion.player.android.sdk.webview.bridge

open class Command(val name: String)

class CustomConfigCommand(val customConfig: Map<String, String>) : Command("setCustomConfig")

class PlaybackSpeedCommand(val playbackSpeed: Double) : Command("setPlaybackSpeed")

class QualityCommand(val quality: String) : Command("setQuality")

class ScaleModeCommand(val scaleMode: String) : Command("setScaleMode")

class SubtitlesCommand(val subtitle: String) : Command("setSubtitles")

class CommandDispatcher {
    val dispatched = mutableListOf<Command>()

    fun dispatch(command: Command) {
        dispatched.add(command)
    }
}
