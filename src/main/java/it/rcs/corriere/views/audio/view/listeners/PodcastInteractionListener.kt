package it.rcs.corriere.views.audio.view.listeners

import android.content.Context
import it.rcs.corriere.views.audio.model.PodcastDetailRow
import it.rcs.corriere.views.audio.model.PodcastItem
import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.SerieDetailRow

/**
 * Callbacks from podcast list rows to the screen that hosts them. The three onEpisodeSaveToggle
 * overloads differ only by row model type, so the argument's static type picks which one runs. In
 * onToggleNotificationClick, listItemPosition defaults to null, and overrides cannot redeclare
 * that default, so calls that omit it always pass null.
 */
interface PodcastInteractionListener {

    /**
     * L'utente ha scelto di riprodurre un podcast.
     *
     * @param streamingData [PodcastStreamingData] informazioni per lo streaming.
     */
    fun onPlayClick(streamingData: PodcastStreamingData?)

    /**
     * @param shareUrl Url del podcast da condividere
     * @param podcastTitle Titolo del podcast da condividere
     *
     * @param imageUrl Url del thumbnail da condividere
     */
    fun onShareClick(shareUrl: String?, podcastTitle: String?, imageUrl: String?)

    /**
     * Gestisce il salvataggio locale
     *
     * @param episode podcast da salvare con elenco righe non salvate
     */
    fun onEpisodeSaveToggle(episode: SerieDetailRow)

    /**
     * Gestisce il salvataggio locale
     *
     * @param episode podcast da salvare con elenco righe non salvate
     */
    fun onEpisodeSaveToggle(episode: PodcastDetailRow)

    /**
     * Gestisce il salvataggio locale
     *
     * @param episode podcast da salvare con elenco righe non salvate
     */
    fun onEpisodeSaveToggle(episode: PodcastItem)

    /**
     * Utente desidera sottoscriversi alla ricezione della notifica per l'argomento del podcast
     *
     * @param notificationId Argomento della notifica
     * @param podcastTitle titolo da usare in caso di feedback per l'utente
     * @param listItemPosition Position dell'elemento della lista da aggiornare
     *
     * @param context contesto usato per la verifica dello stato dell'utente
     */
    fun onToggleNotificationClick(notificationId: String?, podcastTitle: String?, listItemPosition: Int? = null, context: Context)
}
