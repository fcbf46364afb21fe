/*
 * Tag strings the page attaches to its surface, title, body and both buttons, so tests can find
 * each node by a fixed name.
 */
package it.rcs.corriere.userlocal.permission

/**
 * Stable [androidx.compose.ui.Modifier.testTag] values for [LocationPermissionPage].
 */
object LocationPermissionPageTestTags {
    const val Root = "location_permission_page"
    const val Title = "location_permission_title"
    const val Body = "location_permission_body"
    const val AllowButton = "location_permission_allow"
    const val SkipButton = "location_permission_skip"
}
