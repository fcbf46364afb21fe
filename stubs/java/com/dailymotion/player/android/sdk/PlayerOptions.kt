// Stand-in for the Dailymotion Android Player SDK (internals the tree lacks): not served on Maven Central;
// the options a player is loaded with.
package com.dailymotion.player.android.sdk

class PlayerOptions(val playerParameters: PlayerParameters = PlayerParameters())
