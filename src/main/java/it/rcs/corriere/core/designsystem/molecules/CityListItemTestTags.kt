package it.rcs.corriere.core.designsystem.molecules

object CityListItemTestTags {

    /**
     * Each row tag is this prefix plus the raw title, so rows with equal titles get equal tags.
     */
    private const val ROOT_PREFIX = "CityListItem_"

    /** Tag stabile per riga città (es. `CityListItem_Milano`). */
    fun itemTag(title: String): String = ROOT_PREFIX + title

    /** Tag dell'icona check quando la voce è selezionata. */
    const val CheckIcon: String = "CityListItem_CheckIcon"
}
