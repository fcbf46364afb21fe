package it.rcs.corriere.core.designsystem.components.userlocal

/** Chiave della riga all'indice dato, ricavata dall'elemento corrispondente. */
internal class ItemKeyAt(
    private val key: (CityListItemModel) -> String,
    private val items: List<CityListItemModel>,
) : (Int) -> String {
    /**
     * Index must be within items; keys must also be unique, since lazy lists reject duplicate
     * keys.
     */
    override fun invoke(index: Int): String = key(items[index])
}
