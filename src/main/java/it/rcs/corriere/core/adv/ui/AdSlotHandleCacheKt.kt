@file:JvmName("AdSlotHandleCacheKt")

package it.rcs.corriere.core.adv.ui

/** Maximum number of entries kept by the handle cache. */
const val CACHE_CAP: Int = 16
