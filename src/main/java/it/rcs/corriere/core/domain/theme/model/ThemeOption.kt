package it.rcs.corriere.core.domain.theme.model

/**
 * Theme chosen by the user. [SYSTEM] follows the system dark mode setting.
 */
enum class ThemeOption {
    SYSTEM,
    LIGHT,
    DARK,
}
