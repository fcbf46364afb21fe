/*
 * Body embeds are active only on the current page while no wall or blocking overlay is shown.
 */
package it.rcs.corriere.feature.articledetail.util

fun resolveBodyEmbedActive(
    isCurrentPage: Boolean,
    wallVisible: Boolean,
    isBlockingOverlayVisible: Boolean
): Boolean = isCurrentPage && !wallVisible && !isBlockingOverlayVisible
