package it.rcs.libraries.rcsrecommendation.entities.recommendations

import org.json.JSONException
import org.json.JSONObject

/**
 * Representation of the response to a Recommendation Engine request.
 */
class Recommendations  /**
 * Parse recommendations data from JSON object
 * @param jsonData object representing the json object
 * @throws JSONException if something goes wrong during parsing
 */
@Throws(JSONException::class)
internal constructor(jsonData: JSONObject) {

    /**
     * List of items used as fallback by the Recommendation Engine
     */
    val fallbackItems: List<RecommendedItem>

    /**
     * List of items recommended by the Recommendation Engine
     */
    val recommendedItems: List<RecommendedItem>

    // Both arrays are optional: a missing key, or a value that is not an array, leaves that list
    // empty.
    init {
        val mRecommendedItems = mutableListOf<RecommendedItem>()
        val mFallbackItems = mutableListOf<RecommendedItem>()
        val allRecommendationsJsonArray = jsonData.optJSONArray(RECOMMENDATIONS)
        val allFallbackJsonArray = jsonData.optJSONArray(FALLBACK)

        allRecommendationsJsonArray?.let {
            val arraySize = allRecommendationsJsonArray.length()
            for (arrayOffset in 0 until arraySize) {
                // Every element must be a JSON object carrying all the fields RecommendedItem
                // needs, or the whole parse fails.
                val singleRecommendationJsonObject = allRecommendationsJsonArray.getJSONObject(arrayOffset)
                mRecommendedItems.add(RecommendedItem(singleRecommendationJsonObject))
            }
        }

        allFallbackJsonArray?.let {
            val arraySize = allFallbackJsonArray.length()
            for (arrayOffset in 0 until arraySize) {
                val singleFallbackJsonObject = allFallbackJsonArray.getJSONObject(arrayOffset)
                mFallbackItems.add(RecommendedItem(singleFallbackJsonObject))
            }
        }

        // Read-only copies in server order, so a list's index can serve as an item's position.
        fallbackItems = mFallbackItems.toList()
        recommendedItems = mRecommendedItems.toList()
    }

    companion object {

        private const val FALLBACK = "fallback"
        private const val RECOMMENDATIONS = "recommendations"
    }
}
