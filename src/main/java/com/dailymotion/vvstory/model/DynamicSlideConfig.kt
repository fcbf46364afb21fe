package com.dailymotion.vvstory.model

import android.view.View

/**
 * Configuration for dynamic slides in a sheet.
 *
 * Exactly one of [perSlide] or [position] must be provided.
 *
 * @param perSlide slide interval; must be greater than 0.
 * @param position lambda evaluated for an index; returns `true` to place the slide at that index.
 * @param onCreate called with the dynamic slide view when it is created.
 * @param onShow called with the dynamic slide view when it is shown.
 * @param dataParams lambda evaluated for an index; returns a `Map<String, String>` of parameters,
 *                   or `null`.
 */
data class DynamicSlideConfig(
    val perSlide: Int? = null,
    val position: ((index: Int) -> Boolean)? = null,
    val onCreate: ((view: View) -> Unit)? = null,
    val onShow: ((view: View) -> Unit)? = null,
    val dataParams: ((index: Int) -> Map<String, String>?)? = null,
) {
    init {
        // Constructing with neither field set throws IllegalArgumentException, so every config
        // carries a placement rule.
        require(perSlide != null || position != null) {
            "DynamicSlideConfig requires either 'perSlide' or 'position' to be set"
        }
        // Setting both also throws, so no precedence between interval and lambda exists.
        require(perSlide == null || position == null) {
            "DynamicSlideConfig: 'perSlide' and 'position' are mutually exclusive. Use one or the other."
        }
        perSlide?.let {
            // Rejects zero and negatives; for example, perSlide = 0 throws at construction.
            require(it > 0) { "perSlide must be greater than 0" }
        }
    }
}
