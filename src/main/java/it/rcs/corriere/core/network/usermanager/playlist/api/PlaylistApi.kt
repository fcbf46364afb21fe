/*
 * Declares Retrofit suspend calls for playlist operations in two styles. The first four take a
 * full URL through @Url, which Retrofit uses in place of the client's base URL. They return a raw
 * Response, so callers check the status and error body themselves. The v2 calls send identity,
 * appId and access as headers and return the parsed body directly, so a non-2xx reply surfaces as
 * an exception instead.
 */
package it.rcs.corriere.core.network.usermanager.playlist.api

import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistAddRequestDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistCheckRequestDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistCheckResponseDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistListResponseDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistResponseDto

import kotlinx.serialization.json.JsonElement

import it.rcs.corriere.core.network.usermanager.playlist.model.AudioUserManagerV2Response
import it.rcs.corriere.core.network.usermanager.playlist.model.PlaylistRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

interface PlaylistApi {
	
	/**
	 * The request DTO is serialized as the JSON body, and the response keeps its payload untyped
	 * as a JsonElement.
	 */
	@POST
	suspend fun add(
		@Url url: String,
		@Body request: PlaylistAddRequestDto,
	): Response<PlaylistResponseDto<JsonElement>>
	
	/**
	 * Sends no request body, so the URL passed in is the only per-call input.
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

	// v2 user-manager calls: the base URL is a path parameter, so the template resolves to an absolute URL.

	@GET("{baseUrl}/v2/users")
	suspend fun getPlaylist(
		@Path("baseUrl", encoded = true) baseUrl: String,
		@Header("uuid") identity: String,
		@Header("appId") appId: String,
		@Header("access") access: String,
	): AudioUserManagerV2Response

	/**
	 * The toView=true query is fixed in the template, so every add call sends it.
	 */
	@POST("{baseUrl}/v2/playlist?toView=true")
	suspend fun addArticle(
		@Path("baseUrl", encoded = true) baseUrl: String,
		@Header("uuid") identity: String,
		@Header("appId") appId: String,
		@Header("access") access: String,
		@Body body: PlaylistRequestBody,
	): AudioUserManagerV2Response

	/**
	 * Unlike baseUrl, articleId is not marked encoded, so Retrofit percent-encodes any reserved
	 * characters in it.
	 */
	@DELETE("{baseUrl}/v2/playlist/{articleId}")
	suspend fun removeArticle(
		@Path("baseUrl", encoded = true) baseUrl: String,
		@Header("uuid") identity: String,
		@Header("appId") appId: String,
		@Header("access") access: String,
		@Path("articleId") articleId: String,
	): AudioUserManagerV2Response

	/**
	 * Posts a PlaylistRequestBody to the same v2/users path that getPlaylist reads with GET.
	 */
	@POST("{baseUrl}/v2/users")
	suspend fun removeMany(
		@Path("baseUrl", encoded = true) baseUrl: String,
		@Header("uuid") identity: String,
		@Header("appId") appId: String,
		@Header("access") access: String,
		@Body body: PlaylistRequestBody,
	): AudioUserManagerV2Response

	/**
	 * Targets the same path and toView query as addArticle and differs only in using PUT.
	 */
	@PUT("{baseUrl}/v2/playlist?toView=true")
	suspend fun reorder(
		@Path("baseUrl", encoded = true) baseUrl: String,
		@Header("uuid") identity: String,
		@Header("appId") appId: String,
		@Header("access") access: String,
		@Body body: PlaylistRequestBody,
	): AudioUserManagerV2Response
}
