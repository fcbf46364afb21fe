package it.rcs.corriere.feature.articledetail.dataroom

/**
 * Label mostrata nell'header della dataroom.
 *
 * - [Named] — risorsa stringa con un nome da inserire.
 * - [Resource] — sola risorsa stringa.
 */
sealed interface DataroomHeaderLabel {

    /** Risorsa stringa `resId` completata con `name`. */
    data class Named(val resId: Int, val name: String) : DataroomHeaderLabel

    /** Sola risorsa stringa `resId`. */
    data class Resource(val resId: Int) : DataroomHeaderLabel
}
