package it.rcs.corriere.core.data.audio.appcar.mapper

import it.rcs.corriere.core.domain.audio.appcar.model.AppCarCreditsStatus
import it.rcs.corriere.core.network.usermanager.appcar.dto.CreditsStatusResponseDto

/**
 * Maps the raw [CreditsStatusResponseDto] to the domain
 * [AppCarCreditsStatus]. Defaults to `false` when the API omits the field.
 */
internal fun CreditsStatusResponseDto.toDomain(): AppCarCreditsStatus =
    AppCarCreditsStatus(
        limitReached = creditLimitReached ?: false,
        exhaustedAt = exhaustedAt,
    )
