package it.rcs.corriere.core.data.feed.parser.mappers.common

import it.rcs.corriere.core.domain.feed.ActionType

/**
 * Resolves wire-level action type strings into [ActionType].
 */
object ActionTypeMapper {
    /**
     * Wire-level key to domain action type mapping.
     */
    private val actionTypeByKey: Map<String, ActionType> = mapOf(
        ActionTypeKey.NATIVE to ActionType.NATIVE,
        ActionTypeKey.NATIVE_FEED to ActionType.NATIVE_FEED,
        ActionTypeKey.NATIVE_PAGE to ActionType.NATIVE_PAGE,
        ActionTypeKey.WEBVIEW to ActionType.WEBVIEW,
        ActionTypeKey.EXTERNAL to ActionType.EXTERNAL,
        ActionTypeKey.PODCAST to ActionType.PODCAST,
    )

    /**
     * Resolves a wire-level action type string to its domain enum, or null
     * when the value is absent, blank or unknown. The caller decides the fallback.
     *
     * @param raw Raw action type string as parsed from JSON, or null.
     * @return Resolved [ActionType], or null when value is null/blank/unknown.
     */
    fun toActionType(raw: String?): ActionType? = raw?.takeIf { it.isNotBlank() }?.let(actionTypeByKey::get)
}
