package it.rcs.corriere.shell

/**
 * A tab in the bottom navigation bar, mapped from the bootstrap `structure.elements`.
 * [url] is the location of the related view (null if not specified by the backend).
 */
data class MainTab(
    val id: String,
    val type: String?,
    val name: String,
    val icon: String?,
    val url: String? = null,
)
