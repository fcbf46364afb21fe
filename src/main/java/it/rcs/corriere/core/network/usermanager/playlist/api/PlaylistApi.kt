package it.rcs.corriere.core.network.usermanager.playlist.api

import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistAddRequestDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistCheckRequestDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistCheckResponseDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistListResponseDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistResponseDto

import kotlinx.serialization.json.JsonElement

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

internal interface PlaylistApi {
	
	@POST
	suspend fun add(
		@Url url: String,
		@Body request: PlaylistAddRequestDto,
	): Response<PlaylistResponseDto<JsonElement>>
	
	/**
	 * There is no body, so the URL alone must identify what gets removed.
	 */
	@DELETE
	suspend fun remove(
		@Url url: String,
	): Response<PlaylistResponseDto<JsonElement>>
	
	@POST
	suspend fun check(
		@Url url: String,
		@Body request: PlaylistCheckRequestDto,
	): Response<PlaylistCheckResponseDto>
	
	@GET
	suspend fun list(
		@Url url: String,
	): Response<PlaylistListResponseDto>
}
