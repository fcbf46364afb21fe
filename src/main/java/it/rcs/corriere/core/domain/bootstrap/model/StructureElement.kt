package it.rcs.corriere.core.domain.bootstrap.model

/**
 * A node of the bootstrap structure tree: [elements] and [featured] hold children of the same
 * type, so sections can nest to any depth. Parameters without a default must always be passed; the
 * trailing ones with defaults may be omitted. As a data class, equality also compares the nested
 * lists.
 */
data class StructureElement(
    val id: String?,
    /** Vedi [StructureElementType]. */
    val type: String?,
    val name: String?,
    val url: String?,
    val icon: String?,
    val isHidden: Boolean,
    val defaultSelected: Boolean?,
    val tabSelectorColor: String?,
    val tintColor: String?,
    val showSeparator: Boolean,
    val tutorial: String?,
    val message: String?,
    /** Id della voce Menu di riferimento */
    val menuReferenceId: String?,
    val header: Header?,
    val overrides: List<BootstrapOverride>,
    val validPids: ValidPids?,
    val elements: List<StructureElement>,
    val options: List<String>?,
    val infoText: String?,
    /**
     * Flag opzionale nel JSON bootstrap. Default `false`.
     */
    val fixed: Boolean = false,
    /**
     * Descrizione opzionale esplicitata nel JSON bootstrap.
     */
    val description: String? = null,
    /**
     * URL opzionale dell'icona dell'elemento.
     */
    val iconUrl: String? = null,
    /**
     * Elenco di sezioni in evidenza. Vuoto di default.
     */
    val featured: List<StructureElement> = emptyList(),
    /**
     * Tipo di filtro opzionale della tab.
     */
    val filterBy: String? = null,
    /**
     * URL di un'immagine opzionale di intestazione.
     */
    val headerImageUrl: String? = null,
    /**
     * Abilita le pillole audio sulle card della tab. Default `true`.
     */
    val itemsAudioPillsEnabled: Boolean = true,
    /**
     * Abilita il box "continua a leggere" nella tab. Default `false`.
     */
    val boxContinueReadingEnabled: Boolean = false,
    /**
     * Visibilita' della search per la tab. Default `true`.
     */
    val showSearchBar: Boolean = true
)
