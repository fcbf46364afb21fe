package it.rcs.corriere.feature.articledetail.opinioni

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** UI string for each [OpinionColumn], paired with an optional header drawable. */
internal data class OpinionColumnPresentation(
    @param:StringRes val labelResId: Int,
    /**
     * Drawable resource ID for the column header image.
     * `null` when no image is available for this column.
     */
    @param:DrawableRes val headerDrawableResId: Int? = null,
)
