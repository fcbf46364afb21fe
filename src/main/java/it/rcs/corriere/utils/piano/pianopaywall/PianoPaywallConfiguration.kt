package it.rcs.corriere.utils.piano.pianopaywall

/**
 * Piano specific parameters needed by [PianoPaywallClient]
 */
class PianoPaywallConfiguration(
    val aid: String, // the app id as defined by Piano
    val referrer: String,
    val cookieServiceEndpoint: String,
    val userTokenServiceEndpoint: String,
    val appId: String,
    val catalogName: String
)
