package it.rcs.corriere.core.domain.adv.config

/**
 * Codifica breve dei suffissi di posizione. Una posizione non mappata resta
 * invariata (a parte il trim).
 */
object AdvPositionMinifier {

    /** Codice breve per ciascun suffisso di posizione noto. */
    private val MINIFIED_BY_SUFFIX: Map<String, String> = mapOf(
        POSITION1 to CODE_POSITION1,
        TOP to CODE_TOP,
        LEFT1 to CODE_LEFT1,
        RIGHT1 to CODE_RIGHT1,
        TOP_LEFT to CODE_TOP_LEFT,
        FRAME1 to CODE_FRAME1,
        FRAME1_MOBILE to CODE_FRAME1_MOBILE,
        BOTTOM_LEFT to CODE_BOTTOM_LEFT,
        FRAME2 to CODE_FRAME2,
        BOTTOM to CODE_BOTTOM,
        BOTTOM1 to CODE_BOTTOM1,
        BOTTOM2 to CODE_BOTTOM2,
        BOTTOM3 to CODE_BOTTOM3,
        EXT_TL to CODE_EXT_TL,
    )

    /** Codice breve del suffisso, oppure il suffisso stesso (trim) se non mappato. */
    fun minify(suffix: String): String {
        // Trimming first lets " Bottom1 " map to "B1"; lookup is case-sensitive, so "bottom1" is
        // returned unchanged.
        val key = suffix.trim()
        // An unmapped suffix passes through, so a list result can mix codes and full names:
        // ["Top", " ", "Custom"] gives "T,Custom", with blanks dropped first.
        return MINIFIED_BY_SUFFIX[key] ?: key
    }

    /**
     * Minifica piu' suffissi, scartando quelli vuoti, e li unisce separati da
     * virgola.
     */
    fun minifyList(suffixes: List<String>): String =
        suffixes
            .asSequence()
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .map { minify(it) }
            .joinToString(SEPARATOR)

    private const val BOTTOM = "Bottom"
    private const val BOTTOM1 = "Bottom1"
    private const val BOTTOM2 = "Bottom2"
    private const val BOTTOM3 = "Bottom3"
    private const val BOTTOM_LEFT = "BottomLeft"
    private const val CODE_BOTTOM = "B"
    private const val CODE_BOTTOM1 = "B1"
    private const val CODE_BOTTOM2 = "B2"
    private const val CODE_BOTTOM3 = "B3"
    private const val CODE_BOTTOM_LEFT = "BL"
    private const val CODE_EXT_TL = "ExtTl"
    private const val CODE_FRAME1 = "F1"
    private const val CODE_FRAME1_MOBILE = "F1Mobile"
    private const val CODE_FRAME2 = "F2"
    private const val CODE_LEFT1 = "L1"
    private const val CODE_POSITION1 = "P1"
    private const val CODE_RIGHT1 = "R1"
    private const val CODE_TOP = "T"
    private const val CODE_TOP_LEFT = "TL"
    private const val EXT_TL = "ExtTl"
    private const val FRAME1 = "Frame1"
    private const val FRAME1_MOBILE = "Frame1_mobile"
    private const val FRAME2 = "Frame2"
    private const val LEFT1 = "Left1"
    private const val POSITION1 = "Position1"
    private const val RIGHT1 = "Right1"
    private const val SEPARATOR = ","
    private const val TOP = "Top"
    private const val TOP_LEFT = "TopLeft"
}
