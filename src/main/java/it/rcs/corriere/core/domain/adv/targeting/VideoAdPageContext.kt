package it.rcs.corriere.core.domain.adv.targeting

/** Page context of a video preroll; [key] is the context string passed to the targeting lookup. */
enum class VideoAdPageContext(val key: String) {
    HOME("home"),
    ARTICLE("article"),
    SECTION("section"),
}
