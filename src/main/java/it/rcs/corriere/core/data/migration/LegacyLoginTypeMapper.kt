package it.rcs.corriere.core.data.migration

import it.rcs.corriere.core.domain.auth.model.LoginType

/**
 * Maps the v1 login type strings to the corresponding domain [LoginType].
 *
 * v1 string mapping (trimmed, case-insensitive):
 *  - `"GMAIL"`    -> [LoginType.GOOGLE]
 *  - `"STANDARD"` -> [LoginType.STANDARD]
 *  - anything else -> null (no session to migrate)
 */
object LegacyLoginTypeMapper {

    private const val V1_GMAIL = "GMAIL"
    private const val V1_STANDARD = "STANDARD"

    /**
     * Input is trimmed and uppercased first, so " gmail " maps to GOOGLE; null input gives null
     * through the safe calls.
     */
    fun map(rawLoginType: String?): LoginType? = when (rawLoginType?.trim()?.uppercase()) {
        V1_STANDARD -> LoginType.STANDARD
        V1_GMAIL -> LoginType.GOOGLE
        else -> null
    }
}
