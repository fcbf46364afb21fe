/*
 * Forwards a click on a city row to onCityClicked, passing the stored city's id as the only
 * argument.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

internal class ContentSectionCityClick1(
    private val onCityClicked: (String) -> Unit,
    private val `$city`: CityListItemModel,
) : Function0<Unit> {
    override fun invoke() {
        onCityClicked.invoke(`$city`.id)
    }
}
