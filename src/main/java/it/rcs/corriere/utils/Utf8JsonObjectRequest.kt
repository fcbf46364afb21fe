/*
 * Sends a Volley JSON object request and parses the response body as UTF-8, whatever charset is
 * declared, while keeping Volley's cache headers for the parsed result.
 */
package it.rcs.corriere.utils

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONException
import org.json.JSONObject

/**
 * A JSON object request whose body is always read as UTF-8, whatever charset the response headers
 * declare.
 */
class Utf8JsonObjectRequest(
    method: Int,
    url: String,
    jsonRequest: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {

    /**
     * Only a JSONException becomes a ParseError; any other exception thrown while parsing is not
     * caught here.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> =
        try {
            // Decodes the raw bytes directly, so a header charset has no effect; invalid UTF-8
            // sequences become replacement characters instead of failing.
            val json = String(response.data, Charsets.UTF_8)
            Response.success(JSONObject(json), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: JSONException) {
            Response.error(ParseError(e))
        }
}
