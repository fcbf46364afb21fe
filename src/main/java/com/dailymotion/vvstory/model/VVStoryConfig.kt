/*
 * Holds VVStory settings as a data class whose defaults let callers override only the fields they
 * need; its init block rejects missing player IDs as soon as the object is constructed.
 */
package com.dailymotion.vvstory.model

/**
 * Main configuration class for VVStory.
 */
data class VVStoryConfig(
    val smartLoad: Boolean = false,
    val playerType: PlayerType = PlayerType.PES,
    val dailymotionPlayerId: String? = "x1kldi",
    val adPlayerId: String? = "x1kfiw",
    val showCloseButtonOnAd: Int = 0,
    val translations: Map<String, String>? = null,
    val callToAction: Map<String, CallToAction>? = null,
    val customConfig: Map<String, String>? = null,
    val addDynamicSlide: DynamicSlideConfig? = null,
    val ctaButton: CtaButtonConfig = CtaButtonConfig(),
    val closeButton: CloseButtonConfig = CloseButtonConfig(),
    val data: List<Video>? = null,
    val apiUrl: ((Int) -> String)? = null,
    val mappingApiResponse: ((String) -> VVStoryPageResult)? = null
) {
    /**
     * Runs after every property is set, so a copy() that nulls an ID also fails here.
     */
    init {
        if (playerType == PlayerType.PES || playerType == PlayerType.DAILYMOTIONSDK) {
            // require throws IllegalArgumentException: PES with dailymotionPlayerId = null fails,
            // while any other player type skips both checks.
            require(dailymotionPlayerId != null) { "dailymotionPlayerId is required when playerType is PES or DAILYMOTIONSDK" }
            require(adPlayerId != null) { "adPlayerId is required when playerType is PES or DAILYMOTIONSDK" }
        }
    }
}
