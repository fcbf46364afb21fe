/*
 * Retrofit endpoints that load the master and structure bootstrap documents from full URLs given
 * at call time.
 */
package it.rcs.corriere.core.network.bootstrap.api

import it.rcs.corriere.core.network.bootstrap.dto.MasterResponseDto
import it.rcs.corriere.core.network.bootstrap.dto.StructureResponseDto
import retrofit2.http.GET
import retrofit2.http.Url

interface BootstrapApiService {

    /**
     * Returning the body type directly means a non-2xx status throws HttpException instead of
     * returning a value.
     */
    @GET
    suspend fun getMaster(@Url url: String): MasterResponseDto

    @GET
    suspend fun getStructure(@Url url: String): StructureResponseDto
}
