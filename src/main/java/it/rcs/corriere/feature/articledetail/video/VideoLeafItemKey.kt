package it.rcs.corriere.feature.articledetail.video

/**
 * Stable item keys for the video leaf list: the hero video, its spacer and the
 * trailing footer spacer.
 */
internal object VideoLeafItemKey {
    /**
     * These keys must stay distinct from all other item keys in the list.
     */
    const val HERO_VIDEO: String = "video_leaf_hero_video"
    const val HERO_VIDEO_SPACER = "video_leaf_hero_spacer"
    const val FOOTER_SPACER = "video_leaf_footer_spacer"
}
