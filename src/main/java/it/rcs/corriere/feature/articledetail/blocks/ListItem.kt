package it.rcs.corriere.feature.articledetail.blocks

/**
 * Voce di lista (`<li>`) con i dati necessari a stamparne il bullet o il numero:
 *  - [level]: profondità di annidamento `<ul>`/`<ol>`.
 *  - [ordered]: `true` se proviene da `<ol>`.
 *  - [ordinal]: posizione del `<li>` dentro la lista che lo contiene.
 *  - [innerHtml]: HTML del contenuto del `<li>`.
 */
data class ListItem(
    val innerHtml: String,
    val level: Int,
    val ordered: Boolean,
    val ordinal: Int,
)
