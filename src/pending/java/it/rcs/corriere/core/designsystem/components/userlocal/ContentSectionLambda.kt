/*
 * Holds the content, the city click callback and a $changed value so that ContentSection can be
 * composed later with the Composer the caller supplies.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class ContentSectionLambda(
    private val content: UserLocalCitySelectorVariant.Content,
    private val onCityClicked: (String) -> Unit,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int): Unit =
        ContentSection(content, onCityClicked, `$changed`, p0)
}
