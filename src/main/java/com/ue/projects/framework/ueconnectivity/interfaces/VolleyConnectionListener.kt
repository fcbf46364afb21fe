package com.ue.projects.framework.ueconnectivity.interfaces

import com.android.volley.VolleyError

/**
 * Receives the outcome of a request made with [com.ue.projects.framework.ueconnectivity.VolleyConnection]:
 * the body of the response, or the error. Called on the main thread.
 */
interface VolleyConnectionListener {
    fun onSuccess(response: String)
    fun onError(error: VolleyError)
}
