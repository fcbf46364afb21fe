/*
 * Collects string identifiers for document view types. Most values are upper case, but
 * FOTO_SMALL_VIDEO, WIDGET and HOME_WIDGET hold lower-case text, so exact comparisons must match
 * that case.
 */
package it.rcs.corriere.utils

object DocumentViewType {

    const val FOTONOTIZIA = "FOTONOTIZIA"

    const val APERTURA_FOTO_FISSA = "APERTURA_FOTO_FISSA"

    const val APERTURA_FOTO_LIBERA = "APERTURA_FOTO_LIBERA"

    const val APERTURA_FOTO_GUERRA = "APERTURA_FOTO_GUERRA"

    const val APERTURA_NO_FOTO = "APERTURA_NO_FOTO"

    const val APERTURA_IN_CORNICE = "APERTURA_IN_CORNICE"

    const val FOTO_SMALL_VIDEO = "foto_small_video"

    const val RUBRICHE = "RUBRICHE"

    const val RUBRICHE_GRAMELLINI = "RUBRICHE_GRAMELLINI"

    const val WIDGET = "widget"

    const val HOME_WIDGET = "home_widget"

    const val B1_FIRMA = "B1_FIRMA"

    const val FASCIONE_PODCAST = "FASCIONE_PODCAST"
}
