package it.rcs.corriere.core.data.feed.parser.mappers.common

import android.util.Log
import it.rcs.corriere.core.domain.feed.FeedStyleModel
import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlin.text.Regex

/**
 * Maps a style block; returns null when `bg` is not a valid hex color. An invalid `bg_dark`
 * is dropped and only the light color is kept.
 */
public fun StyleDto.toDomain(): FeedStyleModel? {
    if (!bg.isValidHexColor()) {
        Log.w(TAG, "Malformed style.bg '$bg' — dropping style block")
        return null
    }

    // A null bg_dark is dropped without a log; only a value that is present but malformed is
    // logged.
    val bgDark =
        bgDark.takeIf { value ->
            val isValid = value?.isValidHexColor()
            if (isValid == false) {
                Log.w(TAG, "Malformed style.bg_dark '$value' — ignoring dark variant")
            }
            isValid == true
        }

    return FeedStyleModel(bg = bg, bgDark = bgDark)
}

/**
 * `#RGB`, `#RRGGBB` or `#RRGGBBAA`.
 */
private val HEX_COLOR_REGEX: Regex = Regex("^#(?:[0-9A-Fa-f]{3}|[0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})$")

/**
 * The pattern is anchored and needs the '#'. "#FFF" and "#FFFFFF80" pass; "FFF" and "#FFFF" fail.
 */
private fun String.isValidHexColor(): Boolean = HEX_COLOR_REGEX.matches(this)

private const val TAG = "FeedStyleMapping"
