package it.rcs.corriere.core.data.structure.mapper

import android.util.Log

import it.rcs.corriere.core.domain.article.model.ArticleActionBarElement
import it.rcs.corriere.core.domain.article.model.ArticleActionBarElementId
import it.rcs.corriere.core.domain.article.model.ArticleDetailStructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.BootstrapOverride
import it.rcs.corriere.core.domain.bootstrap.model.Conditions
import it.rcs.corriere.core.domain.bootstrap.model.Header
import it.rcs.corriere.core.domain.bootstrap.model.HeaderButton
import it.rcs.corriere.core.domain.bootstrap.model.Logo
import it.rcs.corriere.core.domain.bootstrap.model.Menu
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.bootstrap.model.ValidPids
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.bootstrap.dto.ArticleActionBarElementDto
import it.rcs.corriere.core.network.bootstrap.dto.ArticleDetailStructureDto
import it.rcs.corriere.core.network.bootstrap.dto.ConditionsDto
import it.rcs.corriere.core.network.bootstrap.dto.HeaderButtonDto
import it.rcs.corriere.core.network.bootstrap.dto.HeaderDto
import it.rcs.corriere.core.network.bootstrap.dto.LogoDto
import it.rcs.corriere.core.network.bootstrap.dto.MenuDto
import it.rcs.corriere.core.network.bootstrap.dto.OverrideDto
import it.rcs.corriere.core.network.bootstrap.dto.StructureDto
import it.rcs.corriere.core.network.bootstrap.dto.StructureElementDto
import it.rcs.corriere.core.network.bootstrap.dto.StructureResponseDto
import it.rcs.corriere.core.network.bootstrap.dto.ValidPidsDto

object StructureMapper {

    private const val TAG = "StructureMapper"

    /**
     * When structure is null, id and type become null and elements become an empty list. A missing
     * articleDetailStructure stays null rather than getting a default config.
     */
    fun toDomain(dto: StructureResponseDto) = StructureConfig(
        id = dto.structure?.id,
        type = dto.structure?.type,
        elements = dto.structure?.elements?.map { it.toDomain() } ?: emptyList(),
        menus = dto.menus.map { it.toDomain() },
        articleDetailStructure = dto.articleDetailStructure?.toDomain(),
    )

    private fun ArticleDetailStructureDto.toDomain(): ArticleDetailStructureConfig {
        // Unknown ids are dropped; an empty result falls back to the default bar
        val resolvedActionBarElements = actionBarElements
            .mapNotNull { it.toDomainOrNull() }
            .ifEmpty { ArticleDetailStructureConfig.DEFAULT_ACTION_BAR_ELEMENTS }

        // Values of zero or below count as unset, so 0 or -3 becomes null while 5 is kept as 5.
        return ArticleDetailStructureConfig(
            id = id,
            maxPagerElements = maxPagerElements?.takeIf { it > 0 },
            actionBarElements = resolvedActionBarElements,
        )
    }

    private fun ArticleActionBarElementDto.toDomainOrNull(): ArticleActionBarElement? {
        // Matching is exact and case-sensitive, so "Action_Share" or " action_share" resolves to
        // null and is dropped.
        val resolvedId = when (id) {
            "action_comments" -> ArticleActionBarElementId.COMMENTS
            "action_ai" -> ArticleActionBarElementId.AI
            "action_text_size" -> ArticleActionBarElementId.TEXT_SIZE
            "action_save" -> ArticleActionBarElementId.SAVE
            "action_share" -> ArticleActionBarElementId.SHARE
            else -> null
        } ?: run {
            Log.d(TAG, "Unknown action bar element id dropped — id='$id'")
            return null
        }
        // The visible flag passes through unchanged, so a known element can be listed yet hidden.
        // Such an entry still counts as non-empty, so it blocks the default bar.
        return ArticleActionBarElement(
            id = resolvedId,
            visible = visible,
        )
    }

    /**
     * This mapping recurses through the nested elements list, so children get the same decoding
     * and defaults as their parent. The name is HTML-entity decoded, while the other strings pass
     * through as received.
     */
    private fun StructureElementDto.toDomain(): StructureElement = StructureElement(
        id = id,
        type = type,
        name = name?.let { decodeHtmlEntities(it) },
        url = url,
        icon = icon,
        isHidden = isHidden,
        defaultSelected = defaultSelected,
        tabSelectorColor = tabSelectorColor,
        tintColor = tintColor,
        showSeparator = showSeparator,
        tutorial = tutorial,
        message = message,
        menuReferenceId = menuReferenceId,
        header = header?.toDomain(),
        overrides = overrides.map { it.toDomain() },
        validPids = validPids?.toDomain(),
        elements = elements.map { it.toDomain() },
        options = options,
        infoText = infoText,
        fixed = fixed,
        description = description,
        iconUrl = iconUrl,
        featured = featured.map { it.toDomain() },
        filterBy = filterBy,
        headerImageUrl = headerImageUrl,
        itemsAudioPillsEnabled = itemsAudioPillsEnabled ?: true,
        boxContinueReadingEnabled = boxContinueReadingEnabled ?: false,
        showSearchBar = showSearchBar ?: true,
    )

    /**
     * Each menu entry goes through the element mapping, so menu items get the same name decoding
     * and flag defaults as structure elements.
     */
    private fun MenuDto.toDomain() = Menu(
        id = id,
        elements = elements.map { it.toDomain() },
    )

    /**
     * A null logo stays null. The left and right button lists keep the order they arrive in.
     */
    private fun HeaderDto.toDomain() = Header(
        showHeader = showHeader,
        logo = logo?.toDomain(),
        backgroundColor = backgroundColor,
        leftButtons = leftButtons.map { it.toDomain() },
        rightButtons = rightButtons.map { it.toDomain() },
    )

    private fun LogoDto.toDomain() = Logo(
        type = type,
        text = text,
        color = color,
    )

    private fun HeaderButtonDto.toDomain(): HeaderButton = HeaderButton(
        type = type,
        name = name,
        menuReferenceId = menuReferenceId,
        validPids = validPids?.toDomain(),
        elements = elements.map { it.toDomain() },
    )

    /**
     * An override carries its own conditions and header, each mapped with the same converters used
     * elsewhere. A null for either stays null.
     */
    private fun OverrideDto.toDomain() = BootstrapOverride(
        conditions = conditions?.toDomain(),
        isHidden = isHidden,
        name = name,
        header = header?.toDomain(),
        showSeparator = showSeparator,
    )

    private fun ConditionsDto.toDomain() = Conditions(
        userAuthenticated = userAuthenticated,
        userSubscribed = userSubscribed,
        validPids = validPids?.toDomain(),
    )

    /**
     * The and and or values pass through unchanged. This mapper does not evaluate them.
     */
    private fun ValidPidsDto.toDomain() = ValidPids(
        and = and,
        or = or,
    )
}
