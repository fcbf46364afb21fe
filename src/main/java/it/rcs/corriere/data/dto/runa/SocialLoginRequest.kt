/*
 * Builds the social sign-in body from a login type and the token that provider returned. builder
 * picks a client identifier and source tag by type, then adds fixed application, provider and
 * tracking values.
 */
package it.rcs.corriere.data.dto.runa

import android.content.Context

import com.google.gson.annotations.Expose

import it.rcs.corriere.R
import it.rcs.corriere.data.analititycs.AnalyticsConstant

data class SocialLoginRequest(
    @Expose
    val applicationId: String,
    @Expose
    val providerId: String,
    @Expose
    val socialLogin: StdSocial,
    @Expose
    val userTracking: UserTracking,
) {
    companion object {
        fun builder(type: AnalyticsConstant.LoginType, idToken: String, ctx: Context): SocialLoginRequest {

            // Any type other than GMAIL or HUAWEI falls through to the Facebook branch, whose app
            // id is read from string resources; this is why a Context is needed.
            val socialLogin = if (AnalyticsConstant.LoginType.GMAIL == type) {
                StdSocial("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com", "GOOGL-SDK", idToken)
            } else if(AnalyticsConstant.LoginType.HUAWEI == type){
                StdSocial("YOUR_HUAWEI_APP_ID", "HUWEI", idToken)
            } else {
                StdSocial(ctx.getString(R.string.facebook_app_id), "FB", idToken)
            }

            val userTracking = UserTracking("MOCR-APP")
            return SocialLoginRequest("MOCR", "YOUR_PROVIDER_ID", socialLogin,userTracking)
        }
    }
}
