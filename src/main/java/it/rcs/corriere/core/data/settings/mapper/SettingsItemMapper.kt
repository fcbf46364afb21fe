package it.rcs.corriere.core.data.settings.mapper

import it.rcs.corriere.core.domain.bootstrap.model.BootstrapOverride
import it.rcs.corriere.core.domain.bootstrap.model.Conditions
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.settings.model.SettingsItem
import it.rcs.corriere.core.domain.settings.model.SettingsItemConditions
import it.rcs.corriere.core.domain.settings.model.SettingsItemOverride
import it.rcs.corriere.core.domain.settings.model.SettingsItemType
import it.rcs.corriere.core.domain.text.decodeHtmlEntities

/**
 * Mapper per la conversione da [StructureElement] a [SettingsItem].
 *
 * Converte i dati della struttura e li trasforma nei Domain Model.
 */
object SettingsItemMapper {

    /**
     * These are the raw type strings found in the structure, and a constant's name does not always
     * match its string; for example, SAVED_COLLECTIONS matches "saved_content".
     */
    private object TypeKey {
        const val LOGIN = "login"
        const val ACCESS_INFO = "access_info"
        const val SUBSCRIPTION = "subscription"
        const val PROFILE = "profile"
        const val LOGOUT = "logout"
        const val SAVED_COLLECTIONS = "saved_content"

        const val NOTIFICATIONS = "notifications"
        const val TEXT_SIZE = "text_size"
        const val SELECTION = "selection"
        const val NIELSEN_WEBVIEW = "nielsen_webview"

        const val EXTERNAL_URL = "external_url"
        const val PRIVACY = "privacy"
        const val PREFERENCES = "preferences"
        const val RESTORE = "restore"

        const val PLACEHOLDER = "placeholder"
        const val SUPPORT = "support"

        const val DELETE_ACCOUNT = "delete_account"

        const val CLUB_CORRIERE = "club_corriere"
        const val SHOP = "shop"
        const val MENU_MANAGEMENT = "menu_management"
        const val ADD_SUBSCRIPTION = "add_subscription"
    }

    /**
     * Converte uno [StructureElement] in [SettingsItem].
     *
     * @receiver Lo StructureElement da convertire.
     * @return Il SettingsItem di dominio equivalente.
     */
    fun StructureElement.toDomain(): SettingsItem {
        // overrides is mapped without a null check, so it must be a non-null list here, while
        // icon, url and tintColor pass through unchanged and may be null.
        return SettingsItem(
            id = id ?: "",
            type = mapType(type),
            name = name ?: "",
            icon = icon,
            url = url,
            tintColor = tintColor,
            showSeparator = showSeparator,
            options = options ?: emptyList(),
            infoText = infoText?.decodeHtmlEntities(),
            overrides = overrides.mapNotNull { it.toSettingsOverride() }
        )
    }

    /**
     * Example: "text_size" matches no account key, so mapAccountType returns null and
     * mapContentType returns TEXT_SIZE, while "foo" or null falls through both and becomes
     * UNKNOWN.
     */
    private fun mapType(type: String?): SettingsItemType {
        return mapAccountType(type)
            ?: mapContentType(type)
            ?: SettingsItemType.UNKNOWN
    }

    /**
     * Returns null instead of UNKNOWN so that mapType can try the content keys next; if a string
     * appeared in both tables, the account match would win.
     */
    private fun mapAccountType(type: String?): SettingsItemType? = when (type) {
        TypeKey.LOGIN -> SettingsItemType.LOGIN
        TypeKey.ACCESS_INFO -> SettingsItemType.ACCESS_INFO
        TypeKey.SUBSCRIPTION -> SettingsItemType.SUBSCRIPTION
        TypeKey.PROFILE -> SettingsItemType.PROFILE
        TypeKey.LOGOUT -> SettingsItemType.LOGOUT
        TypeKey.SAVED_COLLECTIONS -> SettingsItemType.SAVED_COLLECTIONS
        TypeKey.CLUB_CORRIERE -> SettingsItemType.CLUB_CORRIERE
        TypeKey.SHOP -> SettingsItemType.SHOP
        TypeKey.DELETE_ACCOUNT -> SettingsItemType.DELETE_ACCOUNT
        TypeKey.PLACEHOLDER -> SettingsItemType.PLACEHOLDER
        TypeKey.RESTORE -> SettingsItemType.RESTORE
        TypeKey.ADD_SUBSCRIPTION -> SettingsItemType.ADD_SUBSCRIPTION
        else -> null
    }

    private fun mapContentType(type: String?): SettingsItemType? = when (type) {
        TypeKey.NOTIFICATIONS -> SettingsItemType.NOTIFICATIONS
        TypeKey.TEXT_SIZE -> SettingsItemType.TEXT_SIZE
        TypeKey.SELECTION -> SettingsItemType.SELECTION
        TypeKey.NIELSEN_WEBVIEW -> SettingsItemType.NIELSEN_WEBVIEW
        TypeKey.EXTERNAL_URL -> SettingsItemType.EXTERNAL_URL
        TypeKey.PRIVACY -> SettingsItemType.PRIVACY
        TypeKey.SUPPORT -> SettingsItemType.SUPPORT
        TypeKey.PREFERENCES -> SettingsItemType.PREFERENCES
        TypeKey.MENU_MANAGEMENT -> SettingsItemType.MENU_MANAGEMENT
        else -> null
    }

    private fun BootstrapOverride.toSettingsOverride(): SettingsItemOverride? {
        val hidden = isHidden ?: return null
        return SettingsItemOverride(
            conditions = conditions.toSettingsConditions(),
            isHidden = hidden
        )
    }

    /**
     * The receiver is nullable, so null conditions become conditions with both fields null, and
     * the override is kept instead of discarded.
     */
    private fun Conditions?.toSettingsConditions(): SettingsItemConditions {
        return SettingsItemConditions(
            userAuthenticated = this?.userAuthenticated,
            userSubscribed = this?.userSubscribed
        )
    }
}
