package com.ue.projects.framework.ueconnectivity

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import java.nio.charset.Charset

/**
 * The app-wide Volley queue for plain text (JSON) downloads.
 */
class VolleyConnection private constructor(context: Context) {

    private val appContext: Context = context.applicationContext
    private val requestQueue: RequestQueue = Volley.newRequestQueue(appContext)

    /**
     * Downloads [url] and hands the body (read as UTF-8) to [listener]. With [useCache] the
     * response may be kept and answered from Volley's disk cache, as its HTTP headers allow;
     * without it the request always goes to the network. When saving cookies of string requests
     * is on (see [UECookiesManager]), the cookies of the response are saved.
     */
    fun createGetRequest(url: String, useCache: Boolean, listener: VolleyConnectionListener?) {
        val request = object : StringRequest(
            Request.Method.GET,
            url,
            Response.Listener { response -> listener?.onSuccess(response) },
            Response.ErrorListener { error -> listener?.onError(error) }
        ) {
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                if (UECookiesManager.get().isEnabledCookiesSaveForStringRequest(appContext)) {
                    UECookiesManager.get().parseNetworkResponse(appContext, url, response)
                }
                val body = String(response.data ?: ByteArray(0), Charset.forName("UTF-8"))
                return Response.success(body, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response))
            }
        }
        request.setShouldCache(useCache)
        requestQueue.add(request)
    }

    companion object {
        @Volatile
        private var instance: VolleyConnection? = null

        fun getInstance(context: Context): VolleyConnection =
            instance ?: synchronized(this) {
                instance ?: VolleyConnection(context).also { instance = it }
            }
    }
}
