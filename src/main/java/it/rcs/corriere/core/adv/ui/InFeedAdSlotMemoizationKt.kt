@file:JvmName("InFeedAdSlotMemoizationKt")

package it.rcs.corriere.core.adv.ui

/**
 * Un record è valido se esiste e [pageViewId] è `0` oppure coincide con [storedPageViewId].
 */
fun isDismissRecordValid(storedPageViewId: Long?, pageViewId: Long): Boolean =
    storedPageViewId != null &&
        (pageViewId == 0L || storedPageViewId == pageViewId)
