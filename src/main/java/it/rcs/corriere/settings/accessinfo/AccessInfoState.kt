package it.rcs.corriere.settings.accessinfo

/**
 * [title] is the settings item name that opened the screen; [dynamicTextConfig] is null when the
 * subscription carries no device access limit, and then only the intro is shown.
 */
data class AccessInfoState(
    val title: String = "",
    val dynamicTextConfig: DynamicTextConfig? = null,
)
