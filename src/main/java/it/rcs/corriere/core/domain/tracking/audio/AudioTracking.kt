package it.rcs.corriere.core.domain.tracking.audio

import it.rcs.corriere.core.domain.tracking.TrackingSlug
import java.text.Normalizer

/**
 * Costanti pure della nomenclatura dei tag di tracciamento per il flusso audio
 * (Hub Audio + player), con i costruttori di pagina e di azione.
 *
 * Le chiavi, le pagine e i segmenti vivono qui come costanti tipate, cosi' la
 * stessa stringa non puo' divergere tra i punti che costruiscono i tag.
 */
public object AudioTracking {

    // ─── Prefisso / segmenti di pagina ──────────────────────────────
    /** Prefisso di ogni pagina e azione tracciata. */
    private const val COR_PREFIX: String = "COR/"

    /** Sezione audio: `COR/audio`. */
    public const val SEGMENT_AUDIO: String = "audio"

    /** Segmento podcast di pagine e azioni. */
    public const val SEGMENT_PODCAST: String = "podcast"

    /** Segmento news delle pagine audio-articolo. */
    public const val SEGMENT_NEWS: String = "news"

    /** Segmento audio-articolo. */
    public const val SEGMENT_AUDIOARTICOLO: String = "audioarticolo"

    /** Slug azione `play`: `.../play`. */
    public const val SEGMENT_PLAY: String = "play"

    /** Separatore di segmento nelle pagine e nelle azioni (slash, non underscore). */
    private const val SEGMENT_SEPARATOR: String = "/"

    // ─── Sotto-sezioni raw ──────────────────────────────────────────
    /** Segmento della pill "Tutti". */
    public const val ALL_PILL_SEGMENT: String = "tutti"

    // ─── Chiavi dedicate audio ──────────────────────────────────────
    /** Flag autoplay. */
    public const val KEY_AUTOPLAY: String = "cor.autoplay"

    /** Stato paywall. */
    public const val KEY_PREMIUM_WALL: String = "cor.premium_wall"

    /** Pagina dell'audio-articolo. */
    public const val KEY_AUDIOARTICOLO_PAGE: String = "cor.audioarticolo_page"

    /** Titolo dell'audio-articolo. */
    public const val KEY_AUDIOARTICOLO_TITOLO: String = "cor.audioarticolo_titolo"

    /** Firma/autore dell'audio-articolo. */
    public const val KEY_AUDIOARTICOLO_FIRMA: String = "cor.audioarticolo_firma"

    /** Flag autoplay di un articolo audio. */
    public const val KEY_AUDIOARTICOLO_AUTOPLAY: String = "cor.audioarticolo_autoplay"

    /** URL dell'articolo audio ascoltato. */
    public const val KEY_AUDIOARTICOLO_URL: String = "cor.audioarticolo_url"

    /** Serie/collana corrente. */
    public const val KEY_PODCAST_SERIE: String = "cor.podcast_serie"

    /** Episodio corrente. */
    public const val KEY_PODCAST_EPISODIO: String = "cor.podcast_episodio"

    // ─── Chiavi azione ──────────────────────────────────────────────
    /** Chiave dell'azione audio. */
    public const val KEY_ACTION_AUDIO: String = "action.audio"

    // ─── Chiavi generiche riusate ───────────────────────────────────
    /** Titolo contenuto (pagine audio). */
    public const val KEY_TITLE: String = "cor.title"

    /** Firma/autore (audio-articolo). */
    public const val KEY_SIGNATURE: String = "cor.signature"

    /** Sotto-sezione raw. */
    public const val KEY_SUBSECTION: String = "cor.subsection"

    /** Id contenuto. */
    public const val KEY_CONTENT_ID: String = "cor.content_id"

    /** Tipo contenuto raw. */
    public const val KEY_CONTENT_TYPE: String = "cor.content_type"

    /** Data pubblicazione. */
    public const val KEY_PUBBLICATION_DATE: String = "cor.pubblication_date"

    /** Flag premium. */
    public const val KEY_PREMIUM_CONTENT: String = "cor.premium_content"

    /** URL web del contenuto. */
    public const val KEY_WEB_URL: String = "cor.web_url"

    // ─── Dominio sorgente audio-articolo ────────────────────────────
    /** Host che identifica un articolo audio (prod). */
    public const val AUDIO_NEWS_HOST: String = "audio-article-manager.example"

    /** Host staging dell'audio-articolo. */
    public const val AUDIO_NEWS_STAGING_HOST: String = "dev-audio-article-manager.example"

    /** Segmento path "notizia audio". */
    public const val AUDIO_NEWS_PATH_SEGMENT: String = "audionews"

    // ─── Tipi contenuto raw ─────────────────────────────────────────
    /** Tipo contenuto raw per gli articoli audio. */
    public const val CONTENT_TYPE_AUDIO_NEWS: String = "audioarticolo"

    /** Tipo contenuto raw per i podcast. */
    public const val CONTENT_TYPE_PODCAST: String = "podcast"

    // ─── Valori booleani/coded raw (no label umane) ─────────────────
    public const val BOOLEAN_TRUE: String = "true"
    public const val BOOLEAN_FALSE: String = "false"
    /**
     * cor.premium_content takes these Italian codes, not BOOLEAN_TRUE/BOOLEAN_FALSE (see
     * premiumContentValue).
     */
    public const val PREMIUM_SI: String = "si"
    public const val PREMIUM_NO: String = "no"

    /** Tipo di prezzo di un contenuto gratuito. */
    private const val PRICE_TYPE_FREE: Int = 0

    /** Valore dell'azione audio di riproduzione. */
    public const val ACTION_AUDIO_PLAY: String = "play"

    /** Separatore tra le parole di un segmento di sotto-sezione. */
    private const val SEGMENT_WORD_SEPARATOR: String = "_"

    /**
     * Apostrofi, virgolette (anche tipografiche) e a-capo/tab: non possono
     * comparire dentro un segmento di pagina, quindi diventano spazi e con essi
     * separatori di parola.
     */
    private val SEGMENT_SPACE_CHARS: Set<Char> =
        setOf(
            '\'',
            '"',
            '‘',
            '’',
            '“',
            '”',
            '\n',
            '\r',
            '\t',
        )

    /** Rimozione dei combining mark dopo NFD (accent strip). */
    private val COMBINING_MARKS: Regex = Regex("\\p{Mn}+")

    /** Run di whitespace, sostituito da un underscore. */
    private val WHITESPACE_RUN: Regex = Regex("[\\s\\p{Z}]+")

    // ─── Costruttori di pagina ──────────────────────────────────────
    /** Home Audio: `COR/audio`. */
    public fun sectionPage(): String = COR_PREFIX + SEGMENT_AUDIO

    /** Sotto-sezione audio: `COR/audio/<segment>`. */
    public fun subSectionPage(segment: String): String = sectionPage() + SEGMENT_SEPARATOR + segment

    /**
     * Segmento di sotto-sezione ricavato da una label.
     *
     * Passi: lowercase → strip accenti via NFD → apostrofi, virgolette (`'` `"` ‘ ’ “ ”)
     * e a-capo/tab diventano spazi → le parole separate da whitespace vengono unite
     * con `_` (parole vuote scartate). Es.
     * `Green&Living` → `green&living`, `Diario Sani’ Famiglie` → `diario_sani_famiglie`.
     */
    public fun subSectionSegment(label: String): String {
        // Kotlin's lowercase() uses the root locale, so the segment is the same on every device
        // locale. Lowercasing before NFD also catches accented capitals.
        val lowered: String = label.lowercase()
        // NFD splits a letter such as "à" into "a" plus a combining grave accent, and dropping the
        // \p{Mn} marks leaves the bare letter ("Città" → "citta"). Letters with no decomposition,
        // such as "ø", stay as they are.
        val nfd: String =
            Normalizer.normalize(lowered, Normalizer.Form.NFD)
                .replace(COMBINING_MARKS, "")
        // Only the characters in SEGMENT_SPACE_CHARS become spaces ("l'estate" → "l estate" →
        // "l_estate"). Other punctuation such as "&" or "-" passes through unchanged.
        val stripped: String =
            nfd.map { ch: Char -> if (ch in SEGMENT_SPACE_CHARS) ' ' else ch }.joinToString("")
        // A run may mix ASCII whitespace and Unicode separators like the no-break space, and it
        // collapses to one "_". Leading or trailing runs produce empty pieces, which the filter
        // drops, so there is no edge underscore ("  Sani’ " → "sani").
        val collapsed: String =
            stripped
                .split(WHITESPACE_RUN)
                .filter { it.isNotEmpty() }
                .joinToString(SEGMENT_WORD_SEPARATOR)
        // An empty label, or one made only of separators, returns "". subSectionPage("") then
        // gives "COR/audio/".
        return collapsed
    }

    /** Serie podcast: `COR/audio/podcast/<serie>`. */
    public fun podcastSeriePage(serieSlug: String): String =
        sectionPage() + SEGMENT_SEPARATOR + SEGMENT_PODCAST + SEGMENT_SEPARATOR + serieSlug

    /** Episodio podcast: `COR/audio/podcast/<serie>[/<episodio>]`. */
    public fun podcastEpisodePage(
        serieSlug: String,
        episodeSlug: String,
    ): String {
        // An empty or whitespace-only episode slug drops the whole segment, trailing slash
        // included. So ("storie", " ") gives "COR/audio/podcast/storie", the same as the series
        // page. The series slug is not checked.
        val episode: String = if (episodeSlug.isBlank()) "" else SEGMENT_SEPARATOR + episodeSlug
        return podcastSeriePage(serieSlug) + episode
    }

    /** Episodio podcast senza serie: `COR/audio/podcast/<episodio>` (unico slot). */
    public fun podcastEpisodeWithoutSeriesPage(episodeSlug: String): String =
        sectionPage() + SEGMENT_SEPARATOR + SEGMENT_PODCAST + SEGMENT_SEPARATOR + episodeSlug

    /** Articolo audio: `COR/audio/news/<title-slug>`. */
    public fun audioNewsPage(titleSlug: String): String =
        sectionPage() + SEGMENT_SEPARATOR + SEGMENT_NEWS + SEGMENT_SEPARATOR + titleSlug

    /**
     * Azione play: `COR/<podcast|audioarticolo>/<slug>/play`.
     * `isAudioArticolo` sceglie il segmento prefisso.
     */
    public fun playAction(
        isAudioArticolo: Boolean,
        titleSlug: String,
    ): String {
        // The prefix uses the raw content-type values, not the page segments, and there is no
        // "audio" section. So the slug "ultime" gives "COR/podcast/ultime/play" or
        // "COR/audioarticolo/ultime/play".
        val kind: String = if (isAudioArticolo) CONTENT_TYPE_AUDIO_NEWS else CONTENT_TYPE_PODCAST
        return COR_PREFIX + kind + SEGMENT_SEPARATOR + titleSlug + SEGMENT_SEPARATOR + SEGMENT_PLAY
    }

    /** Identificativo stabile di un titolo, riusa la slugificazione condivisa. */
    public fun slug(raw: String): String = TrackingSlug.of(raw)

    /**
     * Valore coded di `cor.premium_content` per un episodio: `no` se gratuito,
     * altrimenti `si`.
     */
    public fun premiumContentValue(priceType: Int): String {
        // Only price type 0 counts as free. Every other value, including negative or unknown ones,
        // maps to "si".
        when (priceType) {
            PRICE_TYPE_FREE -> return PREMIUM_NO
        }
        return PREMIUM_SI
    }
}
