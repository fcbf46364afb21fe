/*
 * Converts between network DTOs and domain models, replacing null optional DTO fields with fixed
 * defaults on the way in.
 */
package it.rcs.corriere.data.domain.model

import it.rcs.corriere.data.dto.Channel
import it.rcs.corriere.data.dto.MetaDto
import it.rcs.corriere.data.dto.Platform
import it.rcs.corriere.data.dto.UserCreditInfoDto
import it.rcs.corriere.data.dto.UserSignalRequestDto
import it.rcs.corriere.data.dto.UserSignalResponseDto

/**
 * A null meta becomes Meta(), that is ANDROID, APP and an empty build; a null exhaustedAt becomes
 * an empty string.
 */
fun UserCreditInfoDto.toDomain() = UserCreditInfo(
    creditLimitReached = creditLimitReached,
    creditStatus = creditStatus,
    exhaustedAt = exhaustedAt ?: "",
    meta = meta?.toDomain() ?: Meta()
)

fun MetaDto.toDomain() = Meta(
    platform = platform ?: Platform.ANDROID,
    channel = channel ?: Channel.APP,
    build = build ?: ""
)

/**
 * A missing httpStatus becomes 0 and missing messages become empty strings.
 */
fun UserSignalResponseDto.toDomain() = UserSignalResponse(
    httpStatus = httpStatus ?: 0,
    message = message ?:"",
    errorMessage = errorMessage ?:""
)

/**
 * Outgoing direction keeps nulls: idUser and deviceId go out as given, and the signal type comes
 * from the caller.
 */
fun UserSignalRequest.toDto(type: String) = UserSignalRequestDto(
    idUser = idUser,
    type = type,
    deviceId = deviceId,
    meta = meta.toDto()
)

fun Meta.toDto() = MetaDto(
    platform = platform,
    channel = channel,
    build = build
)
