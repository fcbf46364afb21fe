/*
 * Lists article kinds with their string tags and finds a kind from a tag, ignoring case.
 */
package it.rcs.corriere.platform.utils

enum class ArticleType(val articleType: String) {
    ARTICLE("article"),
    VETRINA("vetrina"),
    PODCAST("PODCAST"),
    SERIES("SERIES"),
    UPSELLING("UPSELLING"),
    NOTIFICATION("notification"),
    SECTION("section");

    companion object {
        fun from(value: String): ArticleType? {
            // An unmatched tag returns null, while "podcast" finds PODCAST.
            return values().firstOrNull { type -> type.articleType.equals(value, ignoreCase = true) }
        }
    }
}
