@file:JvmName("CategorizationProbeKt")

package it.rcs.corriere.internalwebview

/**
 * Script evaluated in the page: returns the categorization tier, 'absent' once the DOM has
 * loaded without one, or 'pending' otherwise.
 */
private const val CATEGORIZATION_PROBE_JS: String =
    "(function(){" +
        "try{" +
        "var w=window,d=document,c=w.categorization;" +
        "if (c && typeof c.category==='number') return c.category;" +
        "if (!/^https?:/i.test(String(location.href))) return 'pending';" +
        "var done=w.__rcsCatDcl===true||d.readyState==='complete';" +
        "if (!done){" +
        "try{var n=performance.getEntriesByType('navigation')[0];" +
        "done=!!n&&n.domContentLoadedEventEnd>0;}catch(t){}" +
        "}" +
        "if (done) return 'absent';" +
        "if (!w.__rcsCatDclHook){w.__rcsCatDclHook=true;" +
        "d.addEventListener('DOMContentLoaded',function(){w.__rcsCatDcl=true;});}" +
        "return 'pending';" +
        "}catch(e){return 'pending';}" +
        "})()"

/**
 * Parser for the value returned by [CATEGORIZATION_PROBE_JS]. Any reply that is neither
 * "absent" nor an integer category is treated as pending.
 */
internal fun parseCategorizationProbe(rawResult: String?): CategorizationProbe =
    when (val value = rawResult?.trim()?.trim('"').orEmpty()) {
        // Quotes are trimmed because a string result may arrive quoted: "\"absent\"" becomes
        // absent, while "7" parses to Tier(7). Null or blank input gives Pending.
        PROBE_RESULT_ABSENT -> CategorizationProbe.Absent
        else -> value.toIntOrNull()?.let(CategorizationProbe::Tier) ?: CategorizationProbe.Pending
    }

internal const val PROBE_RESULT_ABSENT: String = "absent"

/**
 * The parser never matches this value itself, because any reply that is not absent or numeric
 * already maps to Pending.
 */
internal const val PROBE_RESULT_PENDING: String = "pending"

/** Consecutive absent polls needed to confirm that the page has no categorization. */
internal const val CATEGORIZATION_ABSENT_CONFIRMATIONS: Int = 2
