/*
 * Builds a subscription type from a JSON object by reading its name and its array of category
 * strings, all inside the constructor; if either key is missing, construction fails with a
 * JSONException.
 */
package it.rcs.libraries.inapp.config

import org.json.JSONObject

class SubscriptionType(jsonData: JSONObject) {
    companion object {
        const val SUBSCRIPTION_NAME = "subscription_name"
        const val CATEGORIES = "categories"
    }

    val subscriptionName: String
    val subscriptionCategories: List<String>

    init {
        subscriptionName = jsonData.getString(SUBSCRIPTION_NAME)
        val subscriptionCategoriesJSON = jsonData.getJSONArray(CATEGORIES)
        val subscriptionCategoriesNumber = subscriptionCategoriesJSON.length()
        // Maps each index from 0 until the array length to that element's string, so an empty
        // array gives an empty list.
        val subscriptionCategories = (0 until subscriptionCategoriesNumber).map { subscriptionCategoryIndex ->
            subscriptionCategoriesJSON.getString(subscriptionCategoryIndex)
        }
        this.subscriptionCategories = subscriptionCategories.toList()
    }
}
