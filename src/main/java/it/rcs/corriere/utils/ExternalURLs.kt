/*
 * Holds the fixed web addresses the app uses, as constants.
 */
package it.rcs.corriere.utils

object ExternalURLs {
    const val GESTIONE_ABBONAMENTI_URL = "https://abbonamenti.newspaper.example/profilo-utente"
    const val NEWSLETTER_URL = "https://www.newspaper.example/newsletter/?app_v2=true"
    const val CLUB_CORRIERE_URL = "https://club.newspaper.example/?intcmp=Appnewsmenu_nd_280622_nd_ss_nd"
    const val SPEECH_URL = "https://eventi.newspaper.example/video-live/le-conversazioni/?app_v2=true&intcmp=menu_app"
    const val WEB_ROOT = "https://www.newspaper.example"
    /**
     * The value ends with 'uuid=', so a uuid must be appended to it. Unlike the other entries, it
     * is a plain val, not a compile-time const.
     */
    val AUDIO_ARTICLE_GET_URL = "http://audio-article-manager.newspaper.example/audioArticleManager/audio-podcast-article/getEpisodeInfoByUuid?uuid="
}
