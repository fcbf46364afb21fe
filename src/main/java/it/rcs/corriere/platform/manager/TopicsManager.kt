/*
 * Asks a Firebase-backed endpoint, through Retrofit, which topics the device's Firebase token is
 * subscribed to. A lazily created singleton exposes getSubscribedTopics. It sends the request with
 * JSON and bearer headers, reports the outcome through optional callbacks, and also returns the
 * topic list.
 */
package it.rcs.corriere.platform.manager

import android.content.Context
import android.util.Log
import it.rcs.corriere.main.BuildConfig
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.service.RetrofitClient

class TopicsManager {
    companion object {

        const val FirebaseApiKeyProd = "FIREBASE_SERVER_KEY_PROD_PLACEHOLDER"
        const val FirebaseAPIKeyDev = "FIREBASE_SERVER_KEY_DEV_PLACEHOLDER"
        const val TAG = "TopicsManager"

        @Volatile
        private var INSTANCE: TopicsManager? = null
        fun get(): TopicsManager {
            // This uses the same double-checked locking on the volatile INSTANCE, so at most one
            // TopicsManager is kept.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TopicsManager().also {
                    INSTANCE = it
                }
            }
        }
    }


    suspend fun getSubscribedTopics(context: Context?, onSuccess: ((List<String>) -> Unit)? = null,
                                    onFailure: (() -> Unit)? = null): List<String> {
        // The list stays empty unless the success branch replaces it.
        var topics: List<String> = arrayListOf()
        RetrofitClient.safeApiCall(
            apiCall = {
                APIFirebaseClient().getFirebaseClient().topicList(
                    headers = getHeaders(),
                    token = SessionData.getFirebaseToken(context).toString()
                )
            },
            onSuccess = {
                if (it.isSuccessful) {
                    // A missing body, rel or topics gives an empty list, which still counts as
                    // success and is passed to onSuccess.
                    val received: List<String> = it.body()?.rel?.topics ?: arrayListOf()
                    onSuccess?.invoke(received)
                    topics = received

                } else {
                    // A response that is not successful only logs its HTTP status and calls
                    // onFailure, leaving topics empty.
                    val code = it.code()
                    Log.e(TAG, "Error get subscribed topics: $code")
                    onFailure?.invoke()
                }
            },
            onFailure = {
                Log.e(TAG, "Error: $it")
                onFailure?.invoke()
            })
        // This returns whatever the success branch stored by the time safeApiCall returns,
        // otherwise the empty list.
        return topics
    }

    private fun getHeaders(): HashMap<String, String> {
        // The bearer key depends on the build flavor: any flavor whose name contains Desarrollo
        // uses the dev key, and every other flavor uses the prod key.
        return hashMapOf(Pair(
            "Content-Type", "application/json"
        ), Pair(
            "Authorization", if(BuildConfig.FLAVOR.contains("Desarrollo")){
                "Bearer $FirebaseAPIKeyDev"
            }
            else{
                "Bearer $FirebaseApiKeyProd"
            }
        ))
    }
}
