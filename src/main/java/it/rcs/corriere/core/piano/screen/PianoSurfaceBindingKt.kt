@file:JvmName("PianoSurfaceBindingKt")

package it.rcs.corriere.core.piano.screen

/**
 * The normalized namespace of the first binding that accepts [containerSelector], or `null` if no
 * binding owns that container.
 */
fun List<PianoSurfaceBinding>.namespaceFor(containerSelector: String?): String? =
    firstOrNull { it.accepts(containerSelector) }?.normalizedNamespace

/**
 * Union of every container selector the bindings hold, as given (not normalized), in order.
 */
fun List<PianoSurfaceBinding>.boundContainerSelectors(): Set<String> =
    flatMapTo(LinkedHashSet()) { it.containerSelectors }
