package it.rcs.corriere.feature.home.allsections

import androidx.compose.runtime.Stable

/**
 * Side-effect "one-shot" della schermata con tutte le sezioni.
 */
public sealed interface AllSectionsEffect {
    /** Richiede di aprire il picker delle città. */
    @Stable
    public data object OpenCitySelector : AllSectionsEffect

    /** Richiede di navigare al dettaglio di una sezione. */
    @Stable
    public data class OpenSectionDetail(
        val sectionId: String,
    ) : AllSectionsEffect

    /** Richiede di navigare alla lista di una sezione locale. */
    @Stable
    public data class OpenLocalSectionDetail(
        val localId: String,
    ) : AllSectionsEffect

    /** Richiede di navigare a una sezione. */
    @Stable
    public data class NavigateToSection(
        val sectionId: String,
    ) : AllSectionsEffect
}
