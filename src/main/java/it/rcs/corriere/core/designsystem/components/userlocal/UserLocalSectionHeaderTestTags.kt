/*
 * Test tag constants for the user-local section header: its root, city label and select action.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

object UserLocalSectionHeaderTestTags {
    const val Root = "UserLocalSectionHeader_Root"
    const val CityLabel = "UserLocalSectionHeader_CityLabel"
    const val SelectCta = "UserLocalSectionHeader_SelectCta"
}
