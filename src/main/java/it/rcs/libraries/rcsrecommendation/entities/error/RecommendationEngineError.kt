package it.rcs.libraries.rcsrecommendation.entities.error

import org.json.JSONException
import org.json.JSONObject

/**
 * A POJO representing an error body of a Recommendation Engine services call.
 *
 * @param errorCode the status code specified by the error payload.
 * @param errorMessage the human readable error message.
 */
class RecommendationEngineError(
    errorCode: Int,
    errorMessage: String
) {

    /**
     * Only the constructors assign this; callers read it but cannot change it.
     */
    var errorCode: Int = errorCode
        private set

    var errorMessage: String = errorMessage
        private set

    /**
     * Empty constructor, it will assign default values
     */
    constructor() : this(-999, "A generic error occurred")

    /**
     * Parse error data from JSON object
     * @param jsonData object representing the json object
     * @throws JSONException if something goes wrong during parsing
     */
    @Throws(JSONException::class)
    constructor(jsonData: JSONObject) : this(){
        // A payload with no "error" object throws here, so the JSON constructor never falls back
        // to the defaults of the empty one.
        val errorObject = jsonData.getJSONObject(ERROR)
        // A missing status gives -1, which tells a malformed payload apart from the -999 of the
        // empty constructor.
        errorCode = errorObject.optInt(STATUS, -1)
        errorMessage =
            errorObject.optString(MESSAGE, "An unexpected Recommendation Engine error occurred.")
    }

    companion object {

        private const val ERROR = "error"
        private const val MESSAGE = "message"
        private const val STATUS = "status"
    }
}
