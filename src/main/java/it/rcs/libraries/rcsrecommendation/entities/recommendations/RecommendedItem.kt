package it.rcs.libraries.rcsrecommendation.entities.recommendations

import org.json.JSONException
import org.json.JSONObject

/**
 * Representation of a Recommendation Engine item returned for a recommendation request.
 */
class RecommendedItem @Throws(JSONException::class) internal constructor(jsonData: JSONObject) {

    /**
     * Item mobile id.
     */
    val mobileId: String

    /**
     * Item first publication date.
     */
    val firstPublicationDate: String

    /**
     * Item headline.
     */
    val headline: String

    /**
     * Item signature.
     */
    val signature: String

    /**
     * Item id.
     */
    val articleId: String

    /**
     * Item mobile url.
     */
    val mobileUrl: String

    /**
     * Item url.
     */
    val webUrl: String

    /**
     * Item collection.
     */
    val collection: String

    /**
     * Item image url.
     */
    val imageUrl: String

    /**
     * Item header text for the recommendation.
     */
    val recommendedItemHeader: String

    /**
     * Component source for which this content is intended.
     */
    val componentSource: String

    /**
     * Every key is required; the first one missing throws JSONException, so an item is either
     * complete or not built at all.
     */
    init {
        mobileId = jsonData.getString(ID_MOBILE)
        firstPublicationDate = jsonData.getString(FIRST_PUBLICATION_DATE)
        headline = jsonData.getString(HEADLINE)
        // The signature comes from the "bylineName" key.
        signature = jsonData.getString(BYLINE_NAME)
        // The article id comes from "id", while mobileId comes from "idMobile".
        articleId = jsonData.getString(ID)
        mobileUrl = jsonData.getString(URL_MOBILE)
        webUrl = jsonData.getString(URL)
        collection = jsonData.getString(COLLECTION)
        imageUrl = jsonData.getString(IMAGE)
        // The header text comes from the "suggestionDescription" key.
        recommendedItemHeader = jsonData.getString(SUGGESTION_DESCRIPTION)
        // This value is echoed back in RecommendationTracking to say which component showed the
        // item.
        componentSource = jsonData.getString(COMPONENT_SOURCE)
    }

    companion object {

        private const val ID_MOBILE = "idMobile"
        private const val FIRST_PUBLICATION_DATE = "firstPublicationDate"
        private const val HEADLINE = "headline"
        private const val BYLINE_NAME = "bylineName"
        private const val ID = "id"
        private const val URL_MOBILE = "urlMobile"
        private const val URL = "url"
        private const val COLLECTION = "collection"
        private const val COMPONENT_SOURCE = "componentSource"
        private const val IMAGE = "image"
        private const val SUGGESTION_DESCRIPTION = "suggestionDescription"
    }
}
