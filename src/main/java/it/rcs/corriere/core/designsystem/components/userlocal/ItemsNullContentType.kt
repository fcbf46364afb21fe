package it.rcs.corriere.core.designsystem.components.userlocal

/** Content type predefinito delle righe: nessun tipo. */
internal object ItemsNullContentType : (CityListItemModel) -> Nothing? {
    /**
     * Every row reports null, so all rows share one content type.
     */
    override fun invoke(item: CityListItemModel): Nothing? = null
}
