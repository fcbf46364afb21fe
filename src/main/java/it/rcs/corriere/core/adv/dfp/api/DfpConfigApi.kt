package it.rcs.corriere.core.adv.dfp.api

import it.rcs.corriere.core.adv.dfp.dto.AdvDfpConfigDto
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Raw DFP network contract for JSON configuration fetching.
 */
internal interface DfpConfigApi {

    @GET
    suspend fun fetch(@Url url: String): AdvDfpConfigDto
}
