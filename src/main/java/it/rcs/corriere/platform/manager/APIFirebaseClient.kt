package it.rcs.corriere.platform.manager

import it.rcs.corriere.data.service.RetrofitClient

/**
 * Builds the client of the instance-id service, whose calls carry absolute URLs.
 */
class APIFirebaseClient {

    fun getFirebaseClient(): FirebaseClient =
        RetrofitClient.getGsonClient(BASE_URL)!!.create(FirebaseClient::class.java)

    companion object {
        private const val BASE_URL = "https://iid.googleapis.com/"
    }
}
