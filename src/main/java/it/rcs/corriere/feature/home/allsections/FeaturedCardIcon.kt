package it.rcs.corriere.feature.home.allsections

/**
 * Drawable names of the featured card icons.
 */
internal object FeaturedCardIcon {

    /**
     * Each value must exactly match an existing drawable resource name.
     */
    const val GIFT = "ic_featured_card_gift"
    const val MOVIE = "ic_featured_card_movie"
    const val CHAT = "ic_featured_card_chat"
    const val LESSONS = "ic_featured_card_lessons"
}
