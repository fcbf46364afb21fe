/*
 * Bundles feature cards, sections and local editions into one immutable value.
 */
package it.rcs.corriere.core.domain.allsections.model

data class AllSectionsContent(
    val featureCards: List<AllSectionsCard>,
    val sections: List<AllSectionsSection>,
    val localEditions: AllSectionsLocalEditions,
)
