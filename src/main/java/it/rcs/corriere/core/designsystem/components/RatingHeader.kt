package it.rcs.corriere.core.designsystem.components

import androidx.compose.ui.graphics.painter.Painter

/** What a card shows in its rating header row. */
sealed interface RatingHeader {

    /** A single icon. */
    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
    ) : RatingHeader

    /**
     * A row of [maxRating] star icons; the first [rating] are filled. [onRatingChanged] is called
     * with the newly selected rating.
     */
    class Stars(
        val rating: Int,
        val maxRating: Int = 5,
        val onRatingChanged: (Int) -> Unit,
    ) : RatingHeader

    /** No header row at all. */
    data object None : RatingHeader
}
