// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the identity endpoint (alias properties).
package com.welredor.android.identify.api

import com.welredor.android.identify.api.model.SetPropertiesBody
import com.welredor.android.identify.api.model.SetPropertiesResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface IdentifyApi {
    @POST("identities/{id}/properties")
    fun setProperties(@Path("id") welredorId: String, @Body body: SetPropertiesBody): Single<SetPropertiesResponse>
}
