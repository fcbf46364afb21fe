/*
 * Handles a Retrofit cookie-management response. On success it stores the rcsLogin cookie's value
 * and max-age on their own, turns every cookie into a header-style string, saves the set in
 * SessionData and then calls successCallback. An error status or a transport failure calls
 * failureCallback instead.
 */
package it.rcs.corriere.views.login.presenter

import android.content.Context
import android.util.Log
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.ManageCookiesResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginPresenterManageCookiesCallback(
        private val context : Context,
        private val successCallback: () -> Unit,
        private val failureCallback: () -> Unit
) : Callback<ManageCookiesResponse> {
    override fun onResponse(call: Call<ManageCookiesResponse>, response: Response<ManageCookiesResponse>) {
        if (response.isSuccessful) {
            // A set, so identical cookie strings are stored once.
            val cookies = mutableSetOf<String>()
            response.body()!!.cookies.forEach {
                // The name match ignores case, and a null value is stored as an empty string.
                if (it.name.equals("rcsLogin", true)){
                    SessionData.setRcsLogin(context, it.value ?: "")
                    SessionData.setRcsLoginMaxage(context, it.maxage)
                }
                // For example, name a, value b, maxage 60 and path / give
                // "a=b;Version=1;Max-Age=60;Path=/"; a null value is written as "null".
                cookies.add(String.format("%1s=%2s;Version=1;Max-Age=%3s;Path=%4s", it.name, it.value, it.maxage.toString(), it.path))
            }
            SessionData.setCookies(context, cookies)
            successCallback()
        } else {
            failureCallback()
        }
    }

    override fun onFailure(call: Call<ManageCookiesResponse>, t: Throwable) {
        Log.e("ManageCookies", t.message ?: "")
        failureCallback()
    }
}
