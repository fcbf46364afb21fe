/*
 * Turns a CityListItemModel into the value that cityKey returns for it.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class CityKeyLambda() : Function1<CityListItemModel, Any> {
    override fun invoke(p0: CityListItemModel): Any = cityKey(p0)
}
