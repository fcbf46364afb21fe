/*
 * Response wrapping a non-null list of cookies, each a CookieModel.
 */
package it.rcs.corriere.data.dto

import com.google.gson.annotations.Expose

data class ManageCookiesResponse(
    @Expose
    val cookies: List<CookieModel>
)
