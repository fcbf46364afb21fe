package it.rcs.corriere.core.domain.userlocal.model

/**
 * Sezione "città regionale" selezionabile dall'utente: [id] è il valore
 * persistito, [title] è la label leggibile mostrata in UI.
 *
 * I campi di posizione e gerarchia territoriale sono opzionali.
 */
public data class LocalSection(
    public val id: String,
    public val title: String,
    public val lat: Double? = null,
    public val lon: Double? = null,
    public val provincia: String? = null,
    public val regione: String? = null,
    public val countryCode: String? = null,
)
