package it.rcs.corriere.platform.manager

import it.rcs.corriere.data.service.RetrofitClient

/**
 * Builds the client of the instance-id service at [BASE_URL].
 */
class APIFirebaseClient {

    fun getFirebaseClient(): FirebaseClient =
        RetrofitClient.getGsonClient(BASE_URL)!!.create(FirebaseClient::class.java)

    companion object {
        /** The instance-id service's base URL; a setting, so tests can point it at a stand-in. */
        @JvmStatic
        var BASE_URL = "https://iid.googleapis.com/"
    }
}
