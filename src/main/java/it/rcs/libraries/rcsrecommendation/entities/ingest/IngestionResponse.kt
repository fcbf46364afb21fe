package it.rcs.libraries.rcsrecommendation.entities.ingest

import org.json.JSONException
import org.json.JSONObject

/**
 * A POJO representing a response of an Ingestion service call.
 */
class IngestionResponse  /**
 * Parse ingestion response data from JSON object
 * @param jsonData object representing the json object
 * @throws JSONException if something goes wrong during parsing
 */
@Throws(JSONException::class)
constructor(jsonData: JSONObject) {
    /**
     * The status code returned in the response body
     */
    val status: Int

    /**
     * The message returned in the response body.
     */
    val message: String

    init {
        // Both fields are required, so a missing "body", "status" or "message" throws and no
        // half-built response exists.
        val bodyObject = jsonData.getJSONObject(BODY)
        status = bodyObject.getInt(STATUS)
        message = bodyObject.getString(MESSAGE)
    }

    companion object {

        private const val BODY = "body"
        private const val MESSAGE = "message"
        private const val STATUS = "status"
    }
}
