/*
 * Wraps cityListItems as a LazyListScope function, so the rows built from the stored content, with
 * onCityClicked attached, go into whichever list scope invokes it.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.foundation.lazy.LazyListScope

class CityListItemsLambda(
    private val content: UserLocalCitySelectorVariant.Content,
    private val onCityClicked: (String) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p0: LazyListScope) {
        cityListItems(content, onCityClicked, p0)
    }
}
