package it.rcs.corriere.views.audio.data.remote.model.appcar

/**
 * The unit of the freemium trial period of the audio price rules. Gson reads it by name.
 */
enum class AudioPriceTrialPeriod {
    DAILY,
    MONTHLY,
    YEARLY
}
