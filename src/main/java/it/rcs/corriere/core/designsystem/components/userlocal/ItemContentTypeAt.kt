package it.rcs.corriere.core.designsystem.components.userlocal

/** Content type della riga all'indice dato, ricavato dall'elemento corrispondente. */
internal class ItemContentTypeAt(
    private val contentType: (CityListItemModel) -> String?,
    private val items: List<CityListItemModel>,
) : (Int) -> String? {
    /**
     * Index must be within items, otherwise the list lookup throws.
     */
    override fun invoke(index: Int): String? = contentType(items[index])
}
