/*
 * Holds one string constant shared by code within this module.
 */
package it.rcs.corriere.core.data.article

internal object ImageSentinel {
    const val ICON_CORRIERE_SQUARE = "icon-corriere-square"
}
