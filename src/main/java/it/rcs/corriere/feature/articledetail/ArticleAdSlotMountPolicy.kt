package it.rcs.corriere.feature.articledetail

/** The sticky ad slot follows the same mount rule as the inline ad slots. */
internal fun shouldMountStickyAdSlot(isAdSlotHostPage: Boolean, wallVisible: Boolean): Boolean =
    shouldMountInlineAdSlots(isAdSlotHostPage, wallVisible)

/**
 * A pager page hosts ad slots only while it is the current or the settled page; off-screen
 * neighbors skip ad mounting.
 */
internal fun isAdSlotHostPage(page: Int, currentPage: Int, settledPage: Int): Boolean =
    page == currentPage || page == settledPage

/** Inline article ads mount only on host pages and when the wall is not visible. */
internal fun shouldMountInlineAdSlots(isAdSlotHostPage: Boolean, wallVisible: Boolean): Boolean =
    isAdSlotHostPage && !wallVisible
