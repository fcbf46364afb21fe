/*
 * Turns the structure config, pinned section ids and local-edition state into one stream of
 * all-sections screen content wrapped in a Result. Each upstream emission makes buildContent
 * rebuild everything. It picks the home element, maps its featured entries to cards and its child
 * elements to sections, and adds the local-editions block. The element mappers drop entries that
 * lack an id or name, and localIdOrNull supplies the picker's selected id.
 */
package it.rcs.corriere.core.data.allsections.repository

import android.util.Log
import it.rcs.corriere.core.domain.allsections.model.AllSectionsCard
import it.rcs.corriere.core.domain.allsections.model.AllSectionsContent
import it.rcs.corriere.core.domain.allsections.model.AllSectionsLocalEdition
import it.rcs.corriere.core.domain.allsections.model.AllSectionsLocalEditions
import it.rcs.corriere.core.domain.allsections.model.AllSectionsSection
import it.rcs.corriere.core.domain.allsections.repository.AllSectionsRepository
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.domain.userlocal.model.AvailableLocalsState
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

private const val TAG: String = "AllSectionsRepoImpl"

/**
 * Builds the "All sections" content by combining four upstreams:
 *  - the structure config (whose `home` element exposes `featured` cards
 *    and `elements` sections);
 *  - [PinnedSectionsSource.pinnedIds] for the per-row pin indicator;
 *  - [UserLocalRepository.observeAvailableLocals] + [UserLocalRepository.observeState]
 *    for the local-editions picker visibility and the currently-selected
 *    highlight.
 *
 * Failures while building or observing are emitted as a failed [Result].
 */
public class AllSectionsRepositoryImpl(
    private val bootstrapRepository: BootstrapRepository,
    private val pinnedSectionsSource: PinnedSectionsSource,
    private val userLocalRepository: UserLocalRepository,
) : AllSectionsRepository {

    override fun observeAllSectionsContent(): Flow<Result<AllSectionsContent>> {
        // combine waits until all four flows have emitted at least once. After that, a new value
        // from any one of them rebuilds the whole content with the latest values of the others.
        val contentFlow = combine(
            bootstrapRepository.observeStructure(),
            pinnedSectionsSource.pinnedIds,
            userLocalRepository.observeAvailableLocals(),
            userLocalRepository.observeState(),
        ) { structure, pinnedIds, availableLocals, userLocalState ->
            buildContent(
                structure = structure,
                pinnedIds = pinnedIds,
                availableLocals = availableLocals,
                userLocalState = userLocalState,
            )
        }
        // Errors from buildContent are already wrapped by runCatching and arrive as failure values
        // without ending the stream. This catch only handles exceptions thrown by the upstream
        // flows. After it emits a failure, the stream completes and sends no further updates.
        return contentFlow.catch { error ->
            Log.e(TAG, "Failed to observe all-sections content", error)
            emit(Result.failure(error))
        }
    }

    /**
     * runCatching turns any exception into Result.failure. onFailure logs it and returns the same
     * Result unchanged.
     */
    private fun buildContent(
        structure: StructureConfig?,
        pinnedIds: Set<String>,
        availableLocals: AvailableLocalsState,
        userLocalState: UserLocalState,
    ): Result<AllSectionsContent> = runCatching {
        // Only the first element of type "home" is used. A null structure or a missing home
        // element still yields content, with empty featured cards and empty sections, rather than
        // a failure.
        val home = structure?.elements?.firstOrNull { it.type == "home" }
        val featured = home?.featured.orEmpty()
        // Hidden elements, fixed elements and the one with id "all_sections" are removed. For
        // children [a (visible), b (hidden), all_sections], only a remains.
        val sections = home?.elements?.filter { second ->
            second.isHidden.not()
                && second.fixed.not()
                && second.id != "all_sections"
        }.orEmpty()

        // mapNotNull keeps the upstream order and silently skips entries without an id or name.
        val featuredCards = featured.mapNotNull { second -> second.toCardOrNull() }
        val visibleSections = sections.mapNotNull { second ->
            second.toSectionOrNull(pinnedIds = pinnedIds)
        }
        val localEditionsBlock = buildLocalEditions(
            availableLocals = availableLocals,
            userLocalState = userLocalState,
        )
        AllSectionsContent(
            featureCards = featuredCards,
            sections = visibleSections,
            localEditions = localEditionsBlock,
        )
    }.onFailure { error ->
        Log.e(TAG, "Failed to build all-sections content", error)
    }

    /**
     * A null description becomes an empty string before entity decoding, and a null icon becomes
     * an empty key.
     */
    private fun StructureElement.toCardOrNull(): AllSectionsCard? {
        val cardId = id ?: return null
        val cardName = name ?: return null
        return AllSectionsCard(
            id = cardId,
            title = cardName,
            description = description.orEmpty().decodeHtmlEntities(),
            iconKey = icon.orEmpty(),
        )
    }

    /**
     * Pin state is a plain set lookup. For example, pinnedIds {"sport"} marks the section with id
     * "sport" as pinned and leaves all others unpinned.
     */
    private fun StructureElement.toSectionOrNull(pinnedIds: Set<String>): AllSectionsSection? {
        val sectionId = id ?: return null
        val sectionName = name ?: return null
        return AllSectionsSection(
            id = sectionId,
            name = sectionName,
            isPinned = pinnedIds.contains(sectionId),
        )
    }

    private fun buildLocalEditions(
        availableLocals: AvailableLocalsState,
        userLocalState: UserLocalState,
    ): AllSectionsLocalEditions {
        // For Resolved, items follow the order of the available locals. selectedId comes from the
        // user state alone, so it can name an id that is not among the items.
        return when (availableLocals) {
            is AvailableLocalsState.Resolved -> AllSectionsLocalEditions(
                items = availableLocals.locals.map { local ->
                    AllSectionsLocalEdition(id = local.id, name = local.title)
                },
                selectedId = userLocalState.localIdOrNull(),
            )
            // Loading, Empty and Error all hide the block and log the state.
            AvailableLocalsState.Loading,
            AvailableLocalsState.Empty,
            is AvailableLocalsState.Error,
            -> {
                Log.d(TAG, "Local editions block hidden — availableLocals=${availableLocals::class.simpleName}")
                // An empty item list with no selection is how the hidden block is represented
                // downstream.
                AllSectionsLocalEditions(emptyList(), selectedId = null)
            }
        }
    }
}

/**
 * Maps the user-local state onto the id used by the local-editions picker
 * highlight. [UserLocalState.Fallback] coerces to the Milan id so the picker
 * still highlights the default. Pre-warm-up states ([UserLocalState.Idle] /
 * [UserLocalState.Loading]) return null so the screen renders no checked option.
 */
internal fun UserLocalState.localIdOrNull(): String? = when (this) {
    is UserLocalState.Resolved -> localId
    UserLocalState.Idle,
    UserLocalState.Loading,
    -> null
    is UserLocalState.Fallback -> "milano"
}
