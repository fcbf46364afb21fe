package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

/**
 * The [StdSocial] describe the social provider login payload
 * */
data class StdSocial(

    @Expose
    val oauthApplicationId: String,

    @Expose
    val oauthProviderId: String,

    @Expose
    val shortLifeToken: String
)
