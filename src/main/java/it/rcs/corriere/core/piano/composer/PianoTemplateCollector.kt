package it.rcs.corriere.core.piano.composer

import java.util.LinkedHashSet

/**
 * Decides - per incoming Composer template - whether it should be forwarded and in which
 * namespace it should be stored, filtering on the template's `containerSelector`.
 *
 * A selector resolves to a namespace when it matches one of the configured family prefixes
 * (exactly, or as `<prefix>_...`) or one of the expected selectors. A null or blank selector
 * resolves to [FAIL_OPEN_NAMESPACE]. A selector that resolves to nothing yields
 * [Decision.DiscardMismatch]; a build with neither expected selectors nor family prefixes
 * forwards every template unfiltered.
 */
internal object PianoTemplateCollector {

    /**
     * Piano's own default namespace -- the namespace a template with a null or blank
     * `containerSelector` resolves to.
     */
    const val FAIL_OPEN_NAMESPACE: String = ""

    /**
     * Family matching uses the brand/product family as a prefix, joined by this separator:
     * `core_corriere_<selector>` matches the family `core_corriere`.
     */
    private const val FAMILY_SEPARATOR: String = "_"

    /**
     * Every outcome is one case of this sealed type, so a `when` over it can be exhaustive without
     * an else branch.
     */
    sealed interface Decision {
        /**
         * Forward the template under [namespace].
         */
        data class Forward(val namespace: String) : Decision

        /**
         * Forward the template without filtering: the build has no expected selectors and no
         * family prefixes configured.
         */
        data object ForwardUnfiltered : Decision

        /** Drop it: its container matches neither an expected selector nor a family prefix. */
        data object DiscardMismatch : Decision

        /**
         * Drop it: the namespace it would resolve to has already served a template.
         */
        data class DiscardAlreadyServed(val namespace: String) : Decision
    }

    /**
     * The single decision. Pure: no framework dependency, no mutation. The caller owns the
     * [servedNamespaces] bookkeeping (a namespace is added once a template is forwarded), so
     * once the namespace has been served, every later template resolving to the same
     * namespace is discarded.
     */
    fun decide(
        containerSelector: String?,
        expectedSelectors: Set<String>,
        familyPrefixes: Set<String>,
        servedNamespaces: Set<String>,
    ): Decision {
        // No discriminator configured: forward everything.
        if (expectedSelectors.isEmpty() && familyPrefixes.isEmpty()) return Decision.ForwardUnfiltered

        // A null or blank selector comes back as FAIL_OPEN_NAMESPACE, not null, so it is never a
        // mismatch and still goes through the served check below.
        val namespace = resolveNamespace(containerSelector, expectedSelectors, familyPrefixes)
            ?: // Declared discriminator is foreign, or declared but not configured as expected.
            return Decision.DiscardMismatch

        // The fail-open namespace counts too: once "" is in servedNamespaces, every later template
        // without a selector is discarded.
        return if (namespace in servedNamespaces) {
            Decision.DiscardAlreadyServed(namespace)
        } else {
            Decision.Forward(namespace)
        }
    }

    /**
     * The namespace a `containerSelector` resolves to under the given product binding, using
     * the same resolution as [decide]: [FAIL_OPEN_NAMESPACE] if the selector is null or blank,
     * `null` if it matches none of the expected selectors/families.
     */
    fun namespaceFor(
        containerSelector: String?,
        expectedSelectors: Set<String>,
        familyPrefixes: Set<String>,
    ): String? = resolveNamespace(containerSelector, expectedSelectors, familyPrefixes)

    /**
     * Every distinct namespace a product binding can resolve to -- each normalized family
     * prefix in [familyPrefixes], plus each normalized entry of [expectedSelectors] not already
     * covered by a family ([matchingFamily]).
     */
    fun namespacesOf(
        expectedSelectors: Set<String>,
        familyPrefixes: Set<String>,
    ): Set<String> {
        val families = familyPrefixes.map { PianoSelectorMatching.normalizeSelector(it) }
        // An expected selector that falls under a family resolves to that family, so it adds no
        // namespace of its own. For example, core_corriere_home with family core_corriere resolves
        // to core_corriere.
        val exacts = expectedSelectors
            .map { PianoSelectorMatching.normalizeSelector(it) }
            .filterNot { selector -> matchingFamily(selector, familyPrefixes) != null }
        // LinkedHashSet collapses prefixes that normalize to the same value and lists families
        // before exact selectors. FAIL_OPEN_NAMESPACE is never included.
        return LinkedHashSet(families + exacts)
    }

    private fun resolveNamespace(
        containerSelector: String?,
        expectedSelectors: Set<String>,
        familyPrefixes: Set<String>,
    ): String? {
        val selector = PianoSelectorMatching.normalizedOrNull(containerSelector) ?: return FAIL_OPEN_NAMESPACE
        // Families are tried first, so a selector matching both a family and an expected selector
        // resolves to the family.
        return matchingFamily(selector, familyPrefixes)
            ?: expectedSelectors.map { PianoSelectorMatching.normalizeSelector(it) }.firstOrNull { it == selector }
    }

    /**
     * The separator is required: core_corriere_home matches core_corriere, but core_corrierex does
     * not. When prefixes overlap, the first in the set's iteration order wins.
     */
    private fun matchingFamily(
        normalizedSelector: String,
        familyPrefixes: Set<String>,
    ): String? = familyPrefixes
        .map { PianoSelectorMatching.normalizeSelector(it) }
        .firstOrNull { prefix -> normalizedSelector == prefix || normalizedSelector.startsWith("$prefix$FAMILY_SEPARATOR") }
}
