package it.rcs.corriere.core.data.feed.parser.mappers.common

/**
 * Constants for menu item id synthesis. When a menu item carries no explicit `id`,
 * the mapper builds a slug from its title and resolves collisions by appending the
 * separator plus a counter starting at [FIRST_COLLISION_INDEX]; [EMPTY_SLUG_FALLBACK]
 * substitutes when a title yields only separators.
 */
internal object MenuFallbackKey {
    /** Separator between a colliding id and its collision counter (`id`, `id_2`, …). */
    const val ID_COLLISION_SEPARATOR = "_"

    /** First counter value appended on an id collision (`id_2`). */
    const val FIRST_COLLISION_INDEX = 2

    /** Slug used when the title yields no alphanumeric characters after trimming. */
    const val EMPTY_SLUG_FALLBACK = "menu_item"
}
