/*
 * Enumerates the remote configuration keys, grouped by blank lines into sets such as offer
 * catalogue, survey, manine, audio articles and calendar entries.
 */
package it.rcs.corriere.platform.utils.remoteconfig

enum class RemoteConfigKey {
    best_offer,

    titolo_catalogo,
    testo_introduttivo_catalogo,
    descrizione_offerta,
    immagine_smartphone_catalogo,

    survey_json,

    manine_body,
    manine_title,
    manine_cta,
    manine_section,
    manine_tab,
    manine_url,
    manine_type,

    family_account_device_access,

    is_welredor_active,

    are_audio_articles_activated,

    calendario_avvento_link,
    calendario_avvento_show,

    /**
     * The NoPosition1 keys use mixed case, unlike the lowercase keys above.
     */
    NoPosition1Prospect,
    NoPosition1Abbonati,
    NoPosition1All
}
