package it.rcs.corriere.data.analititycs

/**
 * The bottom bar tab the user is on, for the analytics of the menu.
 */
enum class BottomNavbarSelectedItem {
    HOME,
    VIDEO,
    PODCAST,
    GIOCHI,
    NOTIFICATIONS,
    EBOOK
}
