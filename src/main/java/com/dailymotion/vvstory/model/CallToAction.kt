/*
 * Pairs a required call-to-action link with optional, nullable display text.
 */
package com.dailymotion.vvstory.model

data class CallToAction(
    val text: String?,
    val link: String
)
