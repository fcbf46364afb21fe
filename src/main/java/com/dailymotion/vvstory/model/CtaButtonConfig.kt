package com.dailymotion.vvstory.model

/**
 * Configuration for the CTA button.
 *
 * @param text custom text for the CTA button.
 * @param textColor custom text color for the CTA button.
 * @param backgroundColor custom background color for the CTA button.
 * @param onClick custom click handler.
 *                Parameters: mediaId, title, ctaLink
 */
data class CtaButtonConfig(
    val text: String? = null,
    val textColor: Int? = null,
    val backgroundColor: Int? = null,
    val onClick: ((mediaId: String, title: String, ctaLink: String) -> Unit)? = null,
)
