/*
 * Builds the two LiveRamp identity envelope URLs as plain strings and makes no network call.
 * generateUrl sends the placement id, then one it/iv pair per hashed identifier, then atype and
 * the consent pair. refreshUrl sends the existing envelope as iv in place of identifiers and adds
 * only the consent pair. Both paths end in encodeQuery, which URL-encodes the values but leaves
 * the fixed keys as they are.
 */
package it.rcs.corriere.core.adv.liveramp.network

import java.net.URLEncoder

/**
 * Builds LiveRamp identity REST URLs without touching the network.
 */
internal object LiveRampEnvelopeRequestFactory {

    private const val KEY_VALUE_SEPARATOR = "="
    private const val QUERY_SEPARATOR = "&"
    private const val QUERY_START = "?"

    fun generateUrl(placementId: String, identifiers: List<LiveRampHashedIdentifier>, tcfConsentString: String): String {
        // An empty list throws IllegalArgumentException before any URL is built.
        require(identifiers.isNotEmpty()) { "At least one hashed identifier is required." }
        val query = buildList {
            add("pid" to placementId)
            // Keys repeat and keep list order: two identifiers give it=..&iv=..&it=..&iv=.. in the
            // query.
            identifiers.forEach { identifier ->
                add("it" to identifier.identifierType.toString())
                add("iv" to identifier.value)
            }
            addAll(commonTrailingParams(tcfConsentString))
        }
        return "https://api.rlcdn.com/api/identity/v2/envelope${query.encodeQuery()}"
    }

    fun refreshUrl(placementId: String, envelope: String, tcfConsentString: String): String {
        val query = buildList {
            add("pid" to placementId)
            // This is the same number the response parser reads the envelope value from
            // (ENVELOPE_TYPE_RAMPID).
            add("it" to "19")
            add("iv" to envelope)
            addAll(consentParams(tcfConsentString))
        }
        return "https://api.rlcdn.com/api/identity/v2/envelope/refresh${query.encodeQuery()}"
    }

    private fun commonTrailingParams(tcfConsentString: String): List<Pair<String, String>> =
        buildList {
            add("atype" to "2")
            addAll(consentParams(tcfConsentString))
        }

    private fun consentParams(tcfConsentString: String): List<Pair<String, String>> =
        buildList {
            add("ct" to "4")
            add("cv" to tcfConsentString)
        }

    /**
     * URLEncoder uses form encoding, so a value "a b&c" becomes "a+b%26c"; keys are never encoded.
     */
    private fun List<Pair<String, String>>.encodeQuery(): String =
        joinToString(separator = QUERY_SEPARATOR, prefix = QUERY_START) { (key, value) ->
            "$key$KEY_VALUE_SEPARATOR${URLEncoder.encode(value, Charsets.UTF_8.name())}"
        }
}
