/*
 * Holds two private constants: a preview base address and a crossfade duration in milliseconds.
 */
package com.dailymotion.vvstory.ui.inline

private const val PREVIEW_BASE_URL = "https://www.dailymotion.com/widget/preview/video"

private const val CROSSFADE_MS = 300L
