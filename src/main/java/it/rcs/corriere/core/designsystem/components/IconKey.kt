/*
 * Holds string keys for the bottom bar icons; being a private top-level object, it is visible only
 * inside this file.
 */
package it.rcs.corriere.core.designsystem.components

/** Keys of the bottom bar icons. */
private object IconKey {
    const val AUDIO = "ic_bottom_bar_audio"
    const val FOR_YOU = "ic_bottom_bar_for_you"
    const val GAMES = "ic_bottom_bar_games"
    const val HOME = "ic_bottom_bar_home_corriere"
    const val VIDEO = "ic_bottom_bar_video"
}
