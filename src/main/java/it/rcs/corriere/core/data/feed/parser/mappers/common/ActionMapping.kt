package it.rcs.corriere.core.data.feed.parser.mappers.common

import android.util.Log
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.network.feed.dto.composite.DwcSectionActionDto
import it.rcs.corriere.core.network.feed.dto.supporting.ActionDto

private const val TAG = "FeedActionMapping"

fun ActionDto?.toDomain(): it.rcs.corriere.core.domain.feed.ArticleAction {
    // A missing action block means NATIVE with no URL.
    if (this == null) return ArticleAction(ActionType.NATIVE, null)
    // Blank or unrecognised types fall back to NATIVE here, whereas the DWC variant below falls
    // back to NATIVE_FEED.
    val type = ActionTypeMapper.toActionType(this.type) ?: run {
        Log.w(TAG, "Unknown action type '${this.type}' — falling back to NATIVE")
        ActionType.NATIVE
    }
    // The url is passed through as is, and may be blank.
    return ArticleAction(type, this.url)
}

/**
 * Maps a [DwcSectionActionDto] (typed per-DWC action block) to an [ArticleAction].
 *
 * The DWC action block uses `type` + `url`. If `url` is null/blank, `link` is
 * accepted as fallback. If both are null/blank, the URL is null.
 *
 * `type` is resolved through [ActionTypeMapper]. Unknown or null values fall
 * back to [ActionType.NATIVE_FEED].
 */
fun DwcSectionActionDto.toDomain(): ArticleAction = ArticleAction(
    type = ActionTypeMapper.toActionType(this.type) ?: run {
        Log.w(TAG, "Unknown dwc action type '${this.type}' — falling back to NATIVE_FEED")
        ActionType.NATIVE_FEED
    },
    url = this.url.takeIf { !it.isNullOrBlank() } ?: this.link.takeIf { !it.isNullOrBlank() },
)
