/*
 * Retrofit endpoint that fetches version control data from a caller-given URL, returning a
 * Response so non-2xx statuses don't throw.
 */
package it.rcs.corriere.core.network.bootstrap.api

import it.rcs.corriere.core.network.bootstrap.dto.VersionControlDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface VersionControlApi {

    @GET
    suspend fun fetch(@Url url: String): Response<VersionControlDto>
}
