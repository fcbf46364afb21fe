package it.rcs.corriere.feature.home.allsections

import androidx.compose.runtime.Stable
import it.rcs.corriere.core.domain.allsections.model.AllSectionsCard
import it.rcs.corriere.core.domain.allsections.model.AllSectionsContent
import it.rcs.corriere.core.domain.allsections.model.AllSectionsLocalEdition
import it.rcs.corriere.core.domain.allsections.model.AllSectionsLocalEditions
import it.rcs.corriere.core.domain.allsections.model.AllSectionsSection

/**
 * Fixed sample content for the two extremes of the screen: every group filled, or every group
 * empty.
 */
public object AllSectionsPreviewPayload {
    /**
     * Every group is non-empty, so isEverythingEmpty() is false and shouldShowLocalDivider() is
     * true. Sections mix starred and unstarred entries, and selectedEditionId matches the first
     * local edition's id.
     */
    @Stable
    public fun full(): AllSectionsContent =
        AllSectionsContent(
            featureCards =
                listOf(
                    AllSectionsCard(
                        id = "serie",
                        title = "Le serie del Notiziario",
                        subtitle = "Scarica e leggi gli ebook del Notiziario",
                        iconKey = "ic_featured_card_movie",
                    ),
                    AllSectionsCard(
                        id = "club",
                        title = "Club Notiziario",
                        subtitle = "Iscriviti alle newsletter",
                        iconKey = "ic_featured_card_gift",
                    ),
                    AllSectionsCard(
                        id = "lezioni",
                        title = "Le lezioni del Notiziario",
                        subtitle = "Approfondimenti in più puntate",
                        iconKey = "ic_featured_card_lessons",
                    ),
                    AllSectionsCard(
                        id = "conversazioni",
                        title = "Le conversazioni del Notiziario",
                        subtitle = "Corsi tematici",
                        iconKey = "ic_featured_card_chat",
                    ),
                ),
            sections =
                listOf(
                    AllSectionsSection(
                        id = "politica",
                        label = "Politica",
                        isStarred = true,
                    ),
                    AllSectionsSection(
                        id = "esteri",
                        label = "Esteri",
                        isStarred = true,
                    ),
                    AllSectionsSection(
                        id = "cronaca",
                        label = "Cronaca",
                    ),
                    AllSectionsSection(
                        id = "economia",
                        label = "Economia",
                    ),
                ),
            localEditions =
                AllSectionsLocalEditions(
                    items =
                        listOf(
                            AllSectionsLocalEdition(id = "milano", label = "Milano"),
                            AllSectionsLocalEdition(id = "roma", label = "Roma"),
                            AllSectionsLocalEdition(id = "torino", label = "Torino"),
                            AllSectionsLocalEdition(id = "bologna", label = "Bologna"),
                        ),
                    selectedEditionId = "milano",
                ),
        )

    /**
     * Every list is empty and no edition is selected, so isEverythingEmpty() is true and
     * shouldShowLocalDivider() is false. The local editions wrapper is still present; only its
     * items are empty.
     */
    @Stable
    public fun empty(): AllSectionsContent =
        AllSectionsContent(
            featureCards = emptyList(),
            sections = emptyList(),
            localEditions =
                AllSectionsLocalEditions(
                    items = emptyList(),
                    selectedEditionId = null,
                ),
        )
}
