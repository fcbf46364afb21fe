package it.rcs.corriere.core.designsystem.util

private const val OCCURRENCE_SEPARATOR = "#"

/** Primo suffisso usato per ogni id ripetuto. */
private const val FIRST_REPEATED_OCCURRENCE = 1

/**
 * Chiavi `LazyList` sempre univoche per `items(key = ...)`.
 *
 * Se gli id fonte sono già unici, restituisce gli stessi id. Se
 * incontra un duplicato, mantiene la prima occorrenza intatta e aggiunge il suffisso
 * `#1`, `#2`, ... a quelle successive.
 */
fun <T> uniqueLazyKeys(items: List<T>, idOf: (T) -> String): List<String> {
    val ids = items.map(idOf)
    val distinctIds = HashSet<String>(ids.size)
    var hasDuplicates = false
    ids.forEach { id ->
        if (!distinctIds.add(id)) hasDuplicates = true
    }
    // Unique ids return the mapped list itself, with no suffix pass.
    if (!hasDuplicates) return ids
    return suffixRepeatedIds(ids, distinctIds)
}

/** Costruisce le chiavi della lista: la prima occorrenza di ogni id passa invariata. */
private fun suffixRepeatedIds(
    ids: List<String>,
    distinctIds: Set<String>,
): List<String> {
    // Include gli id base: un id reale `row#2` non deve essere assegnato a una
    // ripetizione sintetica di `row`.
    val usedKeys = HashSet<String>(distinctIds)
    val seen = HashSet<String>(distinctIds.size)
    val nextOccurrence = HashMap<String, Int>()
    return ids.map { id ->
        if (seen.add(id)) id else freeOccurrenceKey(id, usedKeys, nextOccurrence)
    }
}

/** Prenota il suffisso libero successivo per `id`, saltando collisioni reali. */
private fun freeOccurrenceKey(
    id: String,
    usedKeys: MutableSet<String>,
    nextOccurrence: MutableMap<String, Int>,
): String {
    var occurrence = nextOccurrence[id] ?: FIRST_REPEATED_OCCURRENCE
    var candidate = occurrenceKey(id, occurrence)
    // With ids [row, row#1, row], the third gets row#2 because the real row#1 is already used.
    // Every synthetic key is reserved as well.
    while (!usedKeys.add(candidate)) {
        occurrence += 1
        candidate = occurrenceKey(id, occurrence)
    }
    // This resumes the next repeat of this id here instead of rescanning from 1.
    nextOccurrence[id] = occurrence + 1
    return candidate
}

private fun occurrenceKey(
    id: String,
    occurrence: Int,
): String = "$id$OCCURRENCE_SEPARATOR$occurrence"
