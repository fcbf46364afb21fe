package it.rcs.corriere.platform.utils

import android.content.Context
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.service.ApiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * GoogleUtils is a utility class that helps to manage Google sign-in for the application.
 * An object is used to keep the object non-instantiable.
 */
object GoogleUtils {
    // TAG is used for log messages.
    private const val TAG = "GoogleUtils"

    /**
     * getGoogleSignIn function creates a [GoogleSignInClient] using [GoogleSignInOptions].
     *
     * @param context The context of the calling component.
     * @return Instance of [GoogleSignInClient].
     */
    fun getGoogleSignIn(context: Context): GoogleSignInClient {
        // The GoogleSignInOptions are configured to request the email and an [idToken].
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("<SERVER_CLIENT_ID>")
            .build()

        return GoogleSignIn.getClient(context, options)
    }

    /**
     * This function is used to get the entitlements of a Google user.
     *
     * @param context Context used to handle the subscription and authentication
     * @param entitlementsCallback Entitlements callback that will be called when entitlements are fetched successfully
     * @param onFailure Callback that will be called when there is an error
     */
    fun getGoogleEntitlements(
        context: Context,
        entitlementsCallback: (String) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Silent sign-in succeeds only for a user who signed in before; otherwise getResult below
        // throws ApiException and onFailure gets its message.
        silentSignIn(context) { task ->
            try {
                val account = task.getResult(ApiException::class.java)
                val validToken = account?.idToken

                // The idToken is stored even when null; the overload below then rejects a null
                // account or token.
                SessionData.setAccessToken(context, validToken)

                getGoogleEntitlements(
                    context,
                    account,
                    entitlementsCallback,
                    onFailure
                )
            } catch (e: ApiException) {
                Log.e(TAG, "getGoogleEntitlements: ", e)
                onFailure((e.localizedMessage ?: e.message).toString())
            }
        }
    }

    /**
     * This function is used to get entitlements from Google.
     *
     * @param context Context of the calling activity
     * @param account Google Sign In Account of the user
     * @param entitlementsCallback Callback which will be invoked when entitlements are received
     * @param onFailure Callback which will be invoked when there is any error
     */
    fun getGoogleEntitlements(
        context: Context,
        account: GoogleSignInAccount?,
        entitlementsCallback: (String) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Check if user is logged in
        if(account == null || account.idToken == null) {
            // No network request is made without an idToken, because every entitlement call sends
            // it.
            onFailure("User not logged")
            return
        }

        // Get oauth token
        getOauthToken(context, account) { oauthToken ->
            if (oauthToken.isNotBlank()) {
                // Initialize variables
                val responses = ArrayList<String>()
                // Both brand callbacks add to these lists; a brand's answer counts as done once it
                // lands in either one.
                val failures = ArrayList<String>()

                // Example: with two brands, one response and one failure make 2 == brands.size, so
                // onFailure fires with one message and the successful entitlements are discarded.
                val brands = ArrayList<String>()
                brands.add("corriere.it")
                brands.add("up.corriere.it")

                // Get entitlements for each brand
                brands.forEach { brand ->
                    val call = ApiUtils.getGoogleSubscriptionService()
                        ?.getEntitlements(
                            "Bearer $oauthToken",
                            brand,
                            account.idToken!!
                        )

                    call?.enqueue(object : Callback<String> {
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            failures.add((t.localizedMessage ?: t.message).toString())

                            // A failure is reported only when the last brand has answered, so
                            // onFailure runs once with every message joined.
                            if((failures.size + responses.size) == brands.size) {
                                onFailure(failures.joinToString(", "))
                            }
                        }

                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            val entitlements = response.body()
                            // A null body still counts as a received response; joinResponse then
                            // fails to parse the empty string and skips it.
                            responses.add(entitlements ?: "")

                            // Check if all responses are received
                            if(brands.size == responses.size) {
                                // Example: {"entitlements":[a]} and {"entitlements":[b,c]} merge
                                // into [a,b,c].
                                val joinedEntitlement = joinResponse(responses)
                                entitlementsCallback(joinedEntitlement)
                            } else {
                                // This covers a success that arrives after an earlier failure; no
                                // further callback would report it.
                                if((failures.size + responses.size) == brands.size) {
                                    onFailure(failures.joinToString(", "))
                                }
                            }
                        }
                    })
                }
            } else {
                onFailure("No oauth token")
            }
        }
    }

    /**
     * This function joins a list of JSON response string into a single JSON string.
     *
     * @param responses List of JSON response strings that need to be joined together
     * @return Joined JSON string
     */
    private fun joinResponse(responses: List<String>): String {
        // Items are merged in the order the responses arrived, not in brand order.
        val jsonArray = JSONArray()
        responses.forEach { response ->
            try {
                // Convert response string to JSONObject
                val json = JSONObject(response)

                // Check if the JSONObject has the "entitlements" key
                if(json.has("entitlements")) {
                    // Convert the "entitlements" value to a JSONArray
                    val entitlements = json.getJSONArray("entitlements")

                    // Add all entitlements to the jsonArray
                    for (i  in 0 until (entitlements.length())) {
                        // getJSONObject throws on a non-object element; items already added from
                        // this response stay in the array.
                        jsonArray.put(entitlements.getJSONObject(i))
                    }
                }
            } catch (e: JSONException) {
                // A malformed response is skipped and the rest are still merged; if none parse,
                // the result is "[]".
                e.printStackTrace()
            }
        }

        // Return the joined JSON string
        return jsonArray.toString()
    }

    /**
     * Performs a silent sign-in and returns the Google sign in account.
     *
     * @param context Android application context
     * @return Task that will contain Google sign in account on success
     */
    fun silentSignIn(context: Context): Task<GoogleSignInAccount> {
        return getGoogleSignIn(context).silentSignIn()
    }

    /**
     * This function, silentSignIn, is used to perform a silent sign-in process.
     *
     * @param context Context in which the method is called
     * @param onCompleteListener Listener that will be executed when the task completes
     */
    private fun silentSignIn(
        context: Context,
        onCompleteListener: OnCompleteListener<GoogleSignInAccount>
    ) {
        // Each call builds a new client from the same options.
        getGoogleSignIn(context).silentSignIn().addOnCompleteListener(onCompleteListener)
    }

    /**
     * getOauthToken is a utility function that retrieves the OAuth2 token for a signed-in user from Google.
     *
     * @param context Android application context
     * @param account Google sign in account
     * @param onComplete Callback function which is called when the OAuth2 token has been retrieved.
     */
    private fun getOauthToken(
        context: Context,
        account: GoogleSignInAccount,
        onComplete: (String) -> Unit
    ) {
        // Set scopes
        val scopes = setOf("https://www.googleapis.com/auth/plus.login")

        // Retrieve the credential using the scopes
        val credential = GoogleAccountCredential.usingOAuth2(context, scopes)

        // Set the credentials account to the Google sign account
        credential.selectedAccount = account.account

        var oauthToken = ""
        // credential.token blocks while it fetches the token, so it runs on the IO dispatcher.
        // onComplete, and the requests it starts, run on that thread too.
        CoroutineScope(Dispatchers.IO).launch {
            // Get the OAuth2 token from the credential
            try {
                oauthToken = credential.token

                onComplete(oauthToken)
            } catch (e: Throwable) {
                Log.e(TAG, "getOauthToken error", e)
                // On error the empty string is passed on, which the caller reports as "No oauth
                // token".
                onComplete(oauthToken)
            }
        }
    }

    /**
     * The logout function used to un-sign a user if they are authenticated.
     *
     * @param context The context to access to the Google sign in methods
     * @return The task of the Google sign-out.
     */
    fun logout(context: Context): Task<Void> {
        // These options match getGoogleSignIn; keep the two in step.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("<SERVER_CLIENT_ID>")
            .build()

        return GoogleSignIn.getClient(context, options).signOut()
    }
}
