/*
 * Privacy text made of a title and a disclaimer, either of which may be null.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class Privacy(val title: String?, val disclaimer: String?)
