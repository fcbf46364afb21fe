package it.rcs.corriere.core.domain.giochi.piano

private const val GIOCHI_ROOT_URL = "${GiochiPianoConstants.CONTENT_ORIGIN}${GiochiPianoConstants.PATH_SEPARATOR}giochi${GiochiPianoConstants.PATH_SEPARATOR}"

sealed interface GiochiPianoPage {
    val contentUrl: String?

    data object Home : GiochiPianoPage {
        override val contentUrl: String = GIOCHI_ROOT_URL
    }

    data object Excluded : GiochiPianoPage {
        override val contentUrl: String? = null
    }

    /**
     * Game or challenge page at a `/giochi/...` path.
     *
     * @param path URL path after the `/giochi/` prefix: a game slug, or `sfida/<id>` for
     *   challenge paths.
     */
    data class Game(val path: String) : GiochiPianoPage {
        override val contentUrl: String =
            "${GiochiPianoConstants.CONTENT_ORIGIN}/giochi/${path.trim('/')}/"
    }
}
