/*
 * Turns a channel key into a display label. Known keys map to string resources; any other key is
 * shown as it stands with its first character upper-cased.
 */
package com.dailymotion.vvstory.util

import android.content.Context

import com.dailymotion.vvstory.R

internal object CategoryMapper {

    private val categoryMap = mapOf(
        "animals" to R.string.vvs_category_animals,
        "creation" to R.string.vvs_category_creation,
        "fun" to R.string.vvs_category_fun,
        "videogames" to R.string.vvs_category_videogames,
        "kids" to R.string.vvs_category_kids,
        "school" to R.string.vvs_category_school,
        "lifestyle" to R.string.vvs_category_lifestyle,
        "auto" to R.string.vvs_category_auto,
        "music" to R.string.vvs_category_music,
        "news" to R.string.vvs_category_news,
        "people" to R.string.vvs_category_people,
        "shortfilms" to R.string.vvs_category_shortfilms,
        "sport" to R.string.vvs_category_sport,
        "tech" to R.string.vvs_category_tech,
        "travel" to R.string.vvs_category_travel,
        "tv" to R.string.vvs_category_tv,
        "webcam" to R.string.vvs_category_webcam
    )

    fun getLabel(context: Context, channel: String?): String {
        if (channel == null) return ""

        // The lookup lowercases the key first, so "Music" and "MUSIC" both resolve to the music
        // resource.
        categoryMap[channel.lowercase()]?.let { resId ->
            return context.getString(resId)
        }

        // Unknown keys keep the rest of their casing, so "gaming" becomes "Gaming"; a null channel
        // already returned an empty string above.
        return channel.replaceFirstChar { it.uppercase() }
    }
}
