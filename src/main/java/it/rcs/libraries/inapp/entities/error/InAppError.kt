package it.rcs.libraries.inapp.entities.error

import org.json.JSONObject

class InAppError {
  companion object {
    const val ERROR = "error"
    const val MESSAGE = "message"
    const val CODE = "code"
    const val REASON = "reason"
  }

  val errorCode: Int
  val errorMessage: String
  val errorReason: String?

  /**
   * Main constructor.
   *
   * @param errorCode The error code.
   * @param errorMessage The error message.
   * @param errorReason The error reason.
   */
  constructor(errorCode: Int, errorMessage: String, errorReason: String?) {
    this.errorCode = errorCode
    this.errorMessage = errorMessage
    this.errorReason = errorReason
  }

  /**
   * Secondary constructor.
   *
   * @param jsonData The error data.
   */
  constructor(jsonData: JSONObject?) {
    if (jsonData != null) {
      // Expects {"error": {"code": ..., "message": ...}}. A missing error object, code or message
      // throws JSONException.
      val error = jsonData.getJSONObject(ERROR)
      errorCode = error.getInt(CODE)
      errorMessage = error.getString(MESSAGE)
      // optString yields "" for an absent reason, so only the two fallback paths leave errorReason
      // null.
      errorReason = error.optString(REASON)
    } else {
      errorCode = -999
      errorMessage = "A generic error occurred"
      errorReason = null
    }
  }

  /** Default constructor. */
  constructor() {
    errorCode = -999
    errorMessage = "A generic error occurred"
    errorReason = null
  }
}
