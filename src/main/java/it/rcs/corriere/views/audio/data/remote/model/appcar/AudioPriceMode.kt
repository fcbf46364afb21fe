package it.rcs.corriere.views.audio.data.remote.model.appcar

/**
 * How audio is paid for: a free number of plays before the paywall, or free for signed-in users
 * thanks to a sponsor. Gson reads it by name from the audio price rules.
 */
enum class AudioPriceMode {
    FREEMIUM,
    SPONSORSHIP
}
