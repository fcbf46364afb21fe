package it.rcs.corriere.verticalvideo.config

import it.rcs.corriere.core.domain.bootstrap.model.VerticalVideoAdv

/**
 * Policy e resolver per la configurazione adv del vertical video. Espone le costanti di fallback
 * usate quando il backend non popola un campo del dto [VerticalVideoAdv], la cadenza editoriale per
 * il carosello, e il builder della mappa di parametri adv.
 */
object VerticalVideoAdvConfig {

    // Fallback usati quando il backend non popola il campo.
    const val DEFAULT_PLCMT: String = "2"
    const val DEFAULT_CMSID: String = "2713342"
    const val DEFAULT_KEYVALUES2: String = "371x660|640x360"
    const val DEFAULT_MAX_VERTICAL_SCROLL: Int = 62

    /** Stringa `keyvalues` di base usata quando la configurazione adv non c'è. */
    const val DEFAULT_KEYVALUES_BASE: String =
        "tipo_pagina=feed&tipo_video=feed&gestione_APP=true" +
            "&gestione_AMP=false&sito_device_tipo=Corriere_APP_video_verticale&audio=on&vpmute=0"

    /** Cadenza editoriale di default: ogni N slide editoriali ne segue una pubblicitaria. */
    const val DEFAULT_EDITORIAL_CADENCE: Int = 4

    /** Parametro `verticalscroll` della stringa `keyvalues`. */
    const val VERTICAL_SCROLL_KEY: String = "verticalscroll"

    private const val KEY_DYNAMIC_IU = "dynamiciu"
    private const val KEY_KEY_VALUES = "keyvalues"
    private const val KEY_KEY_VALUES_2 = "keyvalues2"
    private const val KEY_PLCMT = "plcmt"
    private const val KEY_CMSID = "cmsid"
    private const val KEY_PPID = "ppid"

    private const val KEY_RCS_ADOBE = "RCSadobe"
    private const val KEY_LIMITED_ADS = "limitedads"
    private const val KEY_VALUE_SEPARATOR = "&"
    private const val KEY_VALUE_ASSIGN = "="

    // Chiavi di `params` che ricevono un valore di default se mancanti.
    private const val PARAM_AUDIO = "audio"
    private const val PARAM_VPMUTE = "vpmute"
    private const val VPMUTE_DEFAULT_OFF = "0"

    /** Valore di default per `audio` quando assente da `params`. */
    private const val AUDIO_DEFAULT_ON = "on"

    /** Limite inferiore di `verticalscroll` e del suo massimo. */
    private const val MIN_MAX_VERTICAL_SCROLL: Int = 0

    /** Limite inferiore della cadenza: valori backend ≤ 0 vengono portati a 1. */
    private const val MIN_CADENCE: Int = 1

    /**
     * A null config or null cadence gives 4, and backend values of 0 or less give 1, so the result
     * is always at least 1.
     */
    fun resolveCadence(adv: VerticalVideoAdv?): Int =
        adv?.cadence?.coerceAtLeast(MIN_CADENCE) ?: DEFAULT_EDITORIAL_CADENCE

    /** Massimo usato per clampare `verticalscroll` in [buildAdvConfig]. */
    fun resolveMaxVerticalScroll(adv: VerticalVideoAdv?): Int =
        adv?.maxVerticalScroll?.coerceAtLeast(MIN_MAX_VERTICAL_SCROLL)
            ?: DEFAULT_MAX_VERTICAL_SCROLL

    /** Ritorna `dynamicIu` solo se valorizzato, altrimenti `null`. */
    fun resolveAdUnit(adv: VerticalVideoAdv?): String? = adv?.dynamicIu?.takeIf { it.isNotBlank() }

    /**
     * Senza configurazione ritorna [DEFAULT_KEYVALUES_BASE]. Altrimenti unisce [VerticalVideoAdv.params]
     * come `key=value`, aggiungendo `audio=on` e `vpmute=0` se quelle chiavi mancano.
     */
    fun resolveKeyvaluesBase(adv: VerticalVideoAdv?): String {
        if (adv == null) return DEFAULT_KEYVALUES_BASE
        // The key set is only used to check for audio and vpmute; every entry from params,
        // repeated keys included, stays in parts. Empty params yield "audio=on&vpmute=0".
        val keys = adv.params.mapTo(mutableSetOf()) { it.key }
        val parts = adv.params.map { "${it.key}$KEY_VALUE_ASSIGN${it.value}" }.toMutableList()
        // Defaults go after the backend entries, audio before vpmute.
        if (PARAM_AUDIO !in keys) parts += "$PARAM_AUDIO$KEY_VALUE_ASSIGN$AUDIO_DEFAULT_ON"
        if (PARAM_VPMUTE !in keys) parts += "$PARAM_VPMUTE$KEY_VALUE_ASSIGN$VPMUTE_DEFAULT_OFF"
        return parts.joinToString(KEY_VALUE_SEPARATOR)
    }

    /**
     * A blank value counts as missing, as in resolvePlcmt and resolveCmsid.
     */
    fun resolveKeyvalues2(adv: VerticalVideoAdv?): String =
        adv?.keyvalues2?.takeIf { it.isNotBlank() } ?: DEFAULT_KEYVALUES2

    fun resolvePlcmt(adv: VerticalVideoAdv?): String =
        adv?.plcmt?.takeIf { it.isNotBlank() } ?: DEFAULT_PLCMT

    fun resolveCmsid(adv: VerticalVideoAdv?): String =
        adv?.cmsid?.takeIf { it.isNotBlank() } ?: DEFAULT_CMSID

    /**
     * Costruisce la mappa dei parametri adv. `keyvalues` è composta da [keyvaluesBase] (se non vuota),
     * `limitedads`, `verticalscroll` clampato in `0..maxVerticalScroll` e `RCSadobe` (se valorizzato).
     * I valori opzionali vuoti vengono omessi dalla mappa.
     */
    fun buildAdvConfig(
        adUnit: String?,
        keyvaluesBase: String,
        verticalScroll: Int,
        maxVerticalScroll: Int,
        keyvalues2: String,
        plcmt: String,
        cmsid: String,
        ppid: String,
        rcsAdobeEcid: String = "",
        limitedAds: String = "1",
    ): Map<String, String> {
        // The max is raised to 0 first because coerceIn throws when max < min. Examples with max
        // 62: 80 becomes 62 and -5 becomes 0; a max of -3 gives the range 0..0.
        val clampedScroll = verticalScroll.coerceIn(MIN_MAX_VERTICAL_SCROLL, maxVerticalScroll.coerceAtLeast(MIN_MAX_VERTICAL_SCROLL))
        // Order is fixed: base, limitedads, verticalscroll, then RCSadobe. With a blank base and
        // the default: "limitedads=1&verticalscroll=3". The result is never empty, so keyvalues is
        // always put.
        val keyValues = buildList {
            if (keyvaluesBase.isNotBlank()) add(keyvaluesBase)
            add("$KEY_LIMITED_ADS$KEY_VALUE_ASSIGN$limitedAds")
            add("$VERTICAL_SCROLL_KEY$KEY_VALUE_ASSIGN$clampedScroll")
            if (rcsAdobeEcid.isNotBlank()) add("$KEY_RCS_ADOBE$KEY_VALUE_ASSIGN$rcsAdobeEcid")
        }.joinToString(KEY_VALUE_SEPARATOR)
        return buildMap {
            // Only null skips dynamiciu here; a blank string would be put, and resolveAdUnit maps
            // blank to null.
            if (adUnit != null) put(KEY_DYNAMIC_IU, adUnit)
            put(KEY_KEY_VALUES, keyValues)
            if (keyvalues2.isNotBlank()) put(KEY_KEY_VALUES_2, keyvalues2)
            if (plcmt.isNotBlank()) put(KEY_PLCMT, plcmt)
            if (cmsid.isNotBlank()) put(KEY_CMSID, cmsid)
            if (ppid.isNotBlank()) put(KEY_PPID, ppid)
        }
    }
}
