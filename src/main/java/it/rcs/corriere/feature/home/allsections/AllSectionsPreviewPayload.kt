/*
 * Builds fixed sample AllSectionsContent values, one with every list filled and one with every
 * list empty. Each function constructs a new object on every call, so no state is shared and
 * callers may invoke them in any order. Between them the two payloads give opposite results for
 * both extension checks: full() makes isEverythingEmpty false and shouldShowLocalDivider true,
 * while empty() makes isEverythingEmpty true and shouldShowLocalDivider false.
 */
package it.rcs.corriere.feature.home.allsections

import androidx.compose.runtime.Stable
import it.rcs.corriere.core.domain.allsections.model.AllSectionsCard
import it.rcs.corriere.core.domain.allsections.model.AllSectionsContent
import it.rcs.corriere.core.domain.allsections.model.AllSectionsLocalEdition
import it.rcs.corriere.core.domain.allsections.model.AllSectionsLocalEditions
import it.rcs.corriere.core.domain.allsections.model.AllSectionsSection

/**
 * Holds no fields; for sections and local editions, each id is the lowercase form of that item's
 * name.
 */
public object AllSectionsPreviewPayload {
    /**
     * Returns four featured cards, four sections and four local editions. Only "politica" and
     * "esteri" set isPinned to true, and the other two sections leave it at its default.
     * selectedId "milano" matches the id of the first local edition. Because both sections and
     * local edition items are non-empty, shouldShowLocalDivider returns true.
     */
    @Stable
    public fun full(): AllSectionsContent =
        AllSectionsContent(
            featureCards =
                listOf(
                    AllSectionsCard(
                        id = "serie",
                        title = "Le serie del Notiziario",
                        description = "Scarica e leggi gli ebook del Notiziario",
                        iconKey = "ic_featured_card_movie",
                    ),
                    AllSectionsCard(
                        id = "club",
                        title = "Club Notiziario",
                        description = "Iscriviti alle newsletter",
                        iconKey = "ic_featured_card_gift",
                    ),
                    AllSectionsCard(
                        id = "lezioni",
                        title = "Le lezioni del Notiziario",
                        description = "Approfondimenti in più puntate",
                        iconKey = "ic_featured_card_lessons",
                    ),
                    AllSectionsCard(
                        id = "conversazioni",
                        title = "Le conversazioni del Notiziario",
                        description = "Corsi tematici",
                        iconKey = "ic_featured_card_chat",
                    ),
                ),
            sections =
                listOf(
                    AllSectionsSection(
                        id = "politica",
                        name = "Politica",
                        isPinned = true,
                    ),
                    AllSectionsSection(
                        id = "esteri",
                        name = "Esteri",
                        isPinned = true,
                    ),
                    AllSectionsSection(
                        id = "cronaca",
                        name = "Cronaca",
                    ),
                    AllSectionsSection(
                        id = "economia",
                        name = "Economia",
                    ),
                ),
            localEditions =
                AllSectionsLocalEditions(
                    items =
                        listOf(
                            AllSectionsLocalEdition(id = "milano", name = "Milano"),
                            AllSectionsLocalEdition(id = "roma", name = "Roma"),
                            AllSectionsLocalEdition(id = "torino", name = "Torino"),
                            AllSectionsLocalEdition(id = "bologna", name = "Bologna"),
                        ),
                    selectedId = "milano",
                ),
        )

    /**
     * All three lists are empty, so isEverythingEmpty returns true. selectedId is null because
     * there is no local edition it could match.
     */
    @Stable
    public fun empty(): AllSectionsContent =
        AllSectionsContent(
            featureCards = emptyList(),
            sections = emptyList(),
            localEditions =
                AllSectionsLocalEditions(
                    items = emptyList(),
                    selectedId = null,
                ),
        )
}
