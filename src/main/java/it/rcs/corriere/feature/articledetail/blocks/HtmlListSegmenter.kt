package it.rcs.corriere.feature.articledetail.blocks

/**
 * Segmenter che spezza il body HTML degli articoli in una sequenza di
 * [HtmlSegment]: ogni `<ul>`/`<ol>` diventa un [HtmlSegment.ListBlock] di
 * voci appiattite, e il resto del contenuto viene spezzato sulle intestazioni
 * `<h2>`-`<h6>`, ognuna emessa come [HtmlSegment.Heading] tra i
 * [HtmlSegment.Paragraph] del testo circostante.
 *
 * Gli elenchi possono essere annidati (`ul/ol` dentro `li`, su più livelli),
 * quindi il parsing usa un contatore di profondità anziché una regex non-greedy.
 */
object HtmlListSegmenter {
    private val LIST_OPEN_REGEX = Regex("<(ul|ol)\\b[^>]*>", RegexOption.IGNORE_CASE)
    private val LIST_CLOSE_REGEX = Regex("</(ul|ol)\\s*>", RegexOption.IGNORE_CASE)
    private val LI_OPEN_REGEX = Regex("<li\\b[^>]*>", RegexOption.IGNORE_CASE)
    private val LI_CLOSE_REGEX = Regex("</li\\s*>", RegexOption.IGNORE_CASE)

    // Intestazioni (h2-h6) interne al corpo: marcatori di sezione. `<h1>` è escluso.
    private val HEADING_OPEN_REGEX = Regex("<(h[2-6])\\b[^>]*>", RegexOption.IGNORE_CASE)
    /**
     * The close regex does not check the level, so `</h3>` balances an `<h2>` just as `</h2>`
     * does. The list regexes likewise pair `ul` with `ol`.
     */
    private val HEADING_CLOSE_REGEX = Regex("</(h[2-6])\\s*>", RegexOption.IGNORE_CASE)

    fun segment(html: String): List<HtmlSegment> =
        if (LIST_OPEN_REGEX.containsMatchIn(html)) {
            // Any exception thrown while parsing lists falls back to the whole input as a single
            // Paragraph, so the caller always gets the full text.
            runCatching { segmentInternal(html) }.getOrDefault(listOf(HtmlSegment.Paragraph(html)))
        } else {
            // Niente liste: le intestazioni vanno comunque spezzate.
            mutableListOf<HtmlSegment>().apply { addInlineRun(html) }.ifEmpty { listOf(HtmlSegment.Paragraph(html)) }
        }

    private fun segmentInternal(html: String): List<HtmlSegment> {
        val out = mutableListOf<HtmlSegment>()
        var cursor = 0
        while (cursor < html.length) {
            cursor = consumeNextSegment(html, cursor, out)
        }
        // Same rule as the headings-only branch: the result is never empty, even for an all-blank
        // body.
        return out.ifEmpty { listOf(HtmlSegment.Paragraph(html)) }
    }

    /**
     * Avanza di un segmento: HTML prima della prossima `<ul>`/`<ol>` (spezzato
     * alle intestazioni) e il ListBlock di quella lista. Ritorna il nuovo
     * cursor per la prossima iterazione.
     */
    private fun consumeNextSegment(
        html: String,
        cursor: Int,
        sink: MutableList<HtmlSegment>,
    ): Int {
        // When no list is left, the rest is emitted as prose and html.length is returned, which
        // ends the loop in segmentInternal.
        val open = LIST_OPEN_REGEX.find(html, cursor)
            ?: run {
                sink.addInlineRun(html.substring(cursor))
                return html.length
            }
        sink.addInlineRun(html.substring(cursor, open.range.first))
        // The search starts just after the opening tag because matchingCloseIndex assumes that tag
        // has already set the depth to 1.
        val listEnd = matchingCloseIndex(html, open.range.last + 1, LIST_OPEN_REGEX, LIST_CLOSE_REGEX)
        if (listEnd < 0) {
            // Lista non chiusa nel markup: fallback prudenziale — l'intero
            // resto resta prose, spezzato comunque sulle intestazioni.
            sink.addInlineRun(html.substring(open.range.first))
            return html.length
        }
        val ordered = open.groupValues[1].equals("ol", ignoreCase = true)
        val flat = mutableListOf<ListItem>()
        flattenList(html.substring(open.range.last + 1, listEnd), ordered, 0, flat)
        sink.add(HtmlSegment.ListBlock(flat))
        // listEnd is the index of the `<` of the closing tag, so the cursor moves past that tag.
        // For "<ul><li>a</li></ul>x", listEnd is 14 and the return is 19.
        return LIST_CLOSE_REGEX.find(html, listEnd)?.range?.last?.plus(1) ?: html.length
    }

    private sealed interface InlinePiece {
        data class Text(
            val html: String,
        ) : InlinePiece

        data class Heading(
            val html: String,
        ) : InlinePiece
    }

    /**
     * Emette una run di prose: una Paragraph per ogni blocco di testo non
     * vuoto e una Heading per ogni intestazione h2-h6.
     */
    private fun MutableList<HtmlSegment>.addInlineRun(run: String) {
        for (piece in splitOnHeadings(run)) {
            when (piece) {
                is InlinePiece.Text -> if (piece.html.isNotBlank()) add(HtmlSegment.Paragraph(piece.html))
                is InlinePiece.Heading -> add(HtmlSegment.Heading(piece.html))
            }
        }
    }

    /**
     * Spezza una stringa di contenuto inline HTML sui blocchi intestazione
     * `<h2>`-`<h6>`. L'apertura è trovata con [HEADING_OPEN_REGEX] (che salta
     * `<h1>`); la chiusura con i contatori di profondità ([matchingCloseIndex]),
     * così un `<h3>` dentro `<h2>` non chiude l'intestazione prima del tempo.
     *
     * Ritorna una lista di [InlinePiece]: il testo prima/tra/dopo le
     * intestazioni e le intestazioni stesse (markup conservato). Il contenuto
     * senza intestazioni è un unico [InlinePiece.Text]. Fail-safe: su
     * un'intestazione non chiusa restituisce il brano intero come
     * [InlinePiece.Text], così al peggio le intestazioni restano testo
     * visibile — mai testo perso.
     */
    private fun splitOnHeadings(run: String): List<InlinePiece> {
        val pieces = mutableListOf<InlinePiece>()
        var cursor = 0
        var broken = false
        var emittedHeading = false
        while (cursor < run.length && !broken) {
            val open = HEADING_OPEN_REGEX.find(run, cursor)
            val closeStart =
                open?.let { matchingCloseIndex(run, it.range.last + 1, HEADING_OPEN_REGEX, HEADING_CLOSE_REGEX) } ?: -1
            val closeEnd = if (closeStart >= 0) {
                HEADING_CLOSE_REGEX.find(run, closeStart)?.range?.last?.plus(1) ?: -1
            } else {
                -1
            }
            when {
                open == null -> {
                    // Nessun'altra intestazione: coda come un unico Text.
                    val tail = trimHeadingBoundaries(run.substring(cursor), emittedHeading)
                    if (tail.isNotEmpty()) pieces += InlinePiece.Text(tail)
                    cursor = run.length
                }
                // A heading with no closing tag stops the loop. Pieces already collected are
                // discarded in favour of the whole run at the final `when`.
                closeEnd < 0 -> broken = true // intestazione non chiusa → fallback globale.
                else -> {
                    // Text before a heading is trimmed at its end (isAtEntrance). emittedHeading
                    // tells the trim whether an earlier heading precedes this text.
                    val before = trimHeadingBoundaries(run.substring(cursor, open.range.first), emittedHeading, true)
                    if (before.isNotEmpty()) pieces += InlinePiece.Text(before)
                    pieces += InlinePiece.Heading(run.substring(open.range.first, closeEnd))
                    emittedHeading = true
                    cursor = closeEnd
                }
            }
        }
        return when {
            broken -> listOf(InlinePiece.Text(run)) // fail-safe: niente di perso.
            // This is reached when the run has no heading and its trimmed tail is empty. The
            // original run is returned and addInlineRun then drops it if it is blank.
            pieces.isEmpty() -> listOf(InlinePiece.Text(run)) // nessuna intestazione.
            else -> pieces
        }
    }

    /**
     * Appiattisce il contenuto di una lista (body già privo dei tag esterni)
     * in [ListItem] a profondità [level], ricorrendo sui figli `ul/ol` annidati
     * con profondità +1. L'ordinal parte da 1 e cresce a ogni voce del livello.
     */
    private fun flattenList(
        listInner: String,
        ordered: Boolean,
        level: Int,
        sink: MutableList<ListItem>,
    ) {
        // Ordinals restart at 1 in every list, nested lists included, and count only the `<li>`
        // elements that were extracted.
        extractItems(listInner).forEachIndexed { position, rawItem ->
            flattenItem(rawItem, ordered, level, position + 1, sink)
        }
    }

    /**
     * Appiattisce una singola `<li>`: ogni tratto di testo non vuoto diventa
     * un [ListItem] (almeno uno, anche vuoto), con ricorsione sui sotto-elenchi.
     */
    private fun flattenItem(
        rawItem: String,
        ordered: Boolean,
        level: Int,
        ordinal: Int,
        sink: MutableList<ListItem>,
    ) {
        var cursor = 0
        var emittedSomething = false
        while (true) {
            val nestedOpen = LIST_OPEN_REGEX.find(rawItem, cursor)
            val textEnd = nestedOpen?.range?.first ?: rawItem.length
            val text = rawItem.substring(cursor.coerceAtMost(rawItem.length), textEnd).trim()
            // The first chunk of an item is always emitted, even when empty, so each `<li>` yields
            // an entry carrying its ordinal. Later chunks are emitted only if they contain text.
            // For "a<ul><li>b</li></ul>c" this gives a (level 0, 1), b (level 1, 1), c (level 0,
            // 1).
            if (text.isNotEmpty() || !emittedSomething) {
                sink.add(ListItem(innerHtml = text, level = level, ordered = ordered, ordinal = ordinal))
                emittedSomething = true
            }
            if (nestedOpen == null) break
            cursor = flattenNestedAndAdvance(rawItem, nestedOpen, level, sink)
            if (cursor >= rawItem.length) break
        }
    }

    /**
     * Ricorre sul `ul/ol` annidato che apre a [nestedOpen] e ritorna
     * l'indice da cui il cursor dell'item riprende (dopo il suo `</ul/ol>`).
     */
    private fun flattenNestedAndAdvance(
        rawItem: String,
        nestedOpen: MatchResult,
        level: Int,
        sink: MutableList<ListItem>,
    ): Int {
        val nestedEnd = matchingCloseIndex(rawItem, nestedOpen.range.last + 1, LIST_OPEN_REGEX, LIST_CLOSE_REGEX)
        // A nested list with no closing tag ends the item: the returned length makes the loop in
        // flattenItem stop.
        if (nestedEnd < 0) return rawItem.length
        val nestedOrdered = nestedOpen.groupValues[1].equals("ol", ignoreCase = true)
        flattenList(
            rawItem.substring(nestedOpen.range.last + 1, nestedEnd),
            nestedOrdered,
            level = level + 1,
            sink = sink,
        )
        return LIST_CLOSE_REGEX.find(rawItem, nestedEnd)?.range?.last?.plus(1) ?: rawItem.length
    }

    /**
     * Ritorna i body (interni ai tag) dei `<li>` della lista: conteggio per
     * profondità così i `li` interni ai sotto-elenchi non spezzano gli item
     * di questo livello.
     */
    private fun extractItems(listInner: String): List<String> {
        val out = mutableListOf<String>()
        var cursor = 0
        while (cursor < listInner.length) {
            // Extraction stops at the first `<li>` that has no closing tag. Text outside `<li>`
            // elements is not extracted.
            val open = LI_OPEN_REGEX.find(listInner, cursor) ?: break
            val bodyEnd = matchingCloseIndex(listInner, open.range.last + 1, LI_OPEN_REGEX, LI_CLOSE_REGEX)
                .takeIf { it >= 0 } ?: break
            out.add(listInner.substring(open.range.last + 1, bodyEnd))
            cursor = LI_CLOSE_REGEX.find(listInner, bodyEnd)?.range?.last?.plus(1) ?: bodyEnd
        }
        return out
    }

    /**
     * A partire da [start], trova l'indice del `<` del close tag che
     * bilancia il livello corrente (-1 se mai chiuso). Scorre open/close
     * insieme; gli open che aprono nuovi livelli alzano la profondità
     * prima di poterli chiudere.
     */
    private fun matchingCloseIndex(
        html: String,
        start: Int,
        openRegex: Regex,
        closeRegex: Regex,
    ): Int {
        // Depth starts at 1 because the caller passes the index just after the opening tag being
        // balanced.
        var depth = 1
        var cursor = start
        while (cursor < html.length) {
            val open = openRegex.find(html, cursor)
            val close = closeRegex.find(html, cursor)
            // With no closing tag left, the result is -1 even if more opening tags follow.
            close ?: return -1
            if (open != null && open.range.first < close.range.first) {
                depth++
                cursor = open.range.last + 1
            } else {
                depth--
                if (depth == 0) return close.range.first
                cursor = close.range.last + 1
            }
        }
        return -1
    }
}

/**
 * Compatta uno spazio di contenuto attorno a un'intestazione: rimuove
 * spazio bianco + i `<br>` costituiti SOLO da whitespace attorno
 * all'anchor (prima per la coda in-entrata, dopo per l'in-uscita).
 * Preserva gli a-capo non adiacenti.
 *
 * Solo sull'ingresso/uscita del brano: l'intestazione è un marcatore di
 * sezione (Heading), il vuoto che la precede no.
 */
internal fun trimHeadingBoundaries(
    raw: String,
    hasHeadingBefore: Boolean,
    isAtEntrance: Boolean = false,
): String {
    // At the entrance (text before a heading), only trailing whitespace is trimmed. Otherwise only
    // leading whitespace is trimmed.
    val toKeep = if (isAtEntrance) raw.trimEnd() else raw.trimStart()
    // Only the last or first BR_INSPECTION_LIMIT characters are checked for a `<br>` to decide
    // anything.
    val searchIn = if (isAtEntrance) toKeep.takeLast(BR_INSPECTION_LIMIT) else toKeep.take(BR_INSPECTION_LIMIT)
    val intoPreserve = if (hasHeadingBefore && !isAtEntrance) toKeep.take(BR_INSPECTION_LIMIT) else ""
    val matches = BR_WITH_TRAILING_WS.findAll(searchIn).toList()
    if (matches.isEmpty()) return toKeep
    val positionOfLastBr = if (isAtEntrance) BR_WITH_TRAILING_WS.findAll(toKeep).lastOrNull()?.range?.first ?: -1 else 0
    val containingBrRange =
        when {
            positionOfLastBr < 0 -> null
            isAtEntrance -> (toKeep.length - searchIn.length) + matches.last().range.start
            else -> matches.first().range.first
        }
    return toKeep.replace(if (isAtEntrance) TRAILING_BR_RUN else LEADING_BR_RUN, "")
        .plusBrLiteralIfNeeded(isAtEntrance, globalAnchor = containingBrRange != null && !hasHeadingBefore)
        .plusPreservedCarryoverIfNeeded(isAtEntrance, hasHeadingBefore, intoPreserve)
}

private fun String.plusBrLiteralIfNeeded(
    isAtEntrance: Boolean,
    globalAnchor: Boolean,
): String =
    when {
        !globalAnchor -> this
        // Entrata di un seguito di intestazione: stesso anchor di HtmlText.FINAL_BR_ANCHOR.
        isAtEntrance -> this + HtmlText.FINAL_BR_ANCHOR
        // Outside the entrance, text that was only `<br>` and whitespace collapses to a single
        // `<br>` instead of vanishing.
        this.isBlank() -> BR_NEEDLE
        else -> this
    }

private fun String.plusPreservedCarryoverIfNeeded(
    isAtEntrance: Boolean,
    hasHeadingBefore: Boolean,
    intoPreserve: String,
): String =
    when {
        !isAtEntrance || !hasHeadingBefore || intoPreserve.isBlank() -> this
        else -> if (HtmlText.isReorderedIntoSpan(intoPreserve)) HtmlText.FINAL_BR_ANCHOR + " " + this.trimStart() else BR_NEEDLE + this
    }

/**
 * Limite ai caratteri inizio/fine di uno spazio di contenuto dove
 * cercare i `<br>` whitespace-only da ripulire. Un `<br>` in mezzo al
 * testo resta fuori dal limite, quindi non lo si distrugge.
 */
private val BR_INSPECTION_LIMIT = 200

private const val BR_NEEDLE = "<br>"

/**
 * Matches `<br>`, `<br/>` and `<BR />` in any letter case, together with the whitespace on both
 * sides of the tag.
 */
private val BR_WITH_TRAILING_WS = Regex("\\s*<br\\s*/?>\\s*", RegexOption.IGNORE_CASE)

/**
 * The run of `<br>` tags and whitespace that touches the heading: at the end of the text before
 * it, or at the start of the text after it. Breaks further in stay.
 */
private val TRAILING_BR_RUN = Regex("(?:\\s*<br\\s*/?>)+\\s*$", RegexOption.IGNORE_CASE)
private val LEADING_BR_RUN = Regex("^\\s*(?:<br\\s*/?>\\s*)+", RegexOption.IGNORE_CASE)
