package it.rcs.corriere.views.notifications.apimanager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches the notifications inbox for a list of topics from the notification service through
 * [APIClient].
 */
class InboxModuleManager {

    companion object {

        @Volatile
        private var INSTANCE: InboxModuleManager? = null

        fun get(): InboxModuleManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: InboxModuleManager().also { INSTANCE = it }
            }
    }

    /** Built for each fetch, so the client takes [APIClient.BASE_URL] as it stands then. */
    private val apiClient get() = APIClient()

    /**
     * [onSuccess] gets the messages (null when the body is empty); an unsuccessful response or a
     * network failure goes to [onError].
     */
    fun getInbox(
        topics: List<String>,
        onSuccess: (List<InboxMessage>?) -> Unit,
        onError: (Throwable?) -> Unit
    ) {
        apiClient.rcsClient.getInbox(topics).enqueue(object : Callback<List<InboxMessage>> {
            override fun onResponse(call: Call<List<InboxMessage>>, response: Response<List<InboxMessage>>) {
                if (response.isSuccessful) {
                    onSuccess(response.body())
                } else {
                    onError(Exception("Inbox request failed: " + response.code()))
                }
            }

            override fun onFailure(call: Call<List<InboxMessage>>, t: Throwable) {
                onError(t)
            }
        })
    }
}
