/*
 * String constants used as Compose test tags for the parts and states of the user-local city
 * selector sheet. Each value is the sheet name, an underscore and the constant's own name. Being
 * const, the tags can be shared by UI code and tests without a runtime lookup.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

object UserLocalCitySelectorSheetTestTags {
    const val Sheet = "UserLocalCitySelectorSheet_Sheet"
    const val Title = "UserLocalCitySelectorSheet_Title"
    const val Subtitle = "UserLocalCitySelectorSheet_Subtitle"
    const val LoadingPlaceholder = "UserLocalCitySelectorSheet_LoadingPlaceholder"
    const val LoginRequiredTitle = "UserLocalCitySelectorSheet_LoginRequiredTitle"
    const val LoginRequiredBody = "UserLocalCitySelectorSheet_LoginRequiredBody"
    const val LoginRequiredLoginCta = "UserLocalCitySelectorSheet_LoginRequiredLoginCta"
    const val LoginRequiredSignupCta = "UserLocalCitySelectorSheet_LoginRequiredSignupCta"
    /**
     * The Error and Empty variants each have a matching tag here.
     */
    const val ErrorState = "UserLocalCitySelectorSheet_ErrorState"
    const val EmptyState = "UserLocalCitySelectorSheet_EmptyState"
    const val SavingOverlay = "UserLocalCitySelectorSheet_SavingOverlay"
}
