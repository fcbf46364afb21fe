/*
 * Turns a catalog JSON object into an ordered, read-only list of Product instances, accepting the
 * product key as either a single object or an array of objects.
 */
package it.rcs.libraries.inapp.entities.catalog

import org.json.JSONObject

class Catalog(
    jsonData: JSONObject
) {
    companion object {
        const val PRODUCT = "product"
    }

    val products: List<Product>

    init {
        // The product field holds either a single object or an array of objects
        val aProductJSON = jsonData.optJSONObject(PRODUCT)
        products = mutableListOf<Product>().also {
            val productsList = it
            // optJSONObject returns null when the value is an array, so that case falls through to
            // the array branch.
            if (aProductJSON != null) {
                productsList.add(Product(aProductJSON))
            }
            else {
                // getJSONArray throws if product is absent or not an array; one malformed element
                // aborts the whole catalog.
                val productsJSON = jsonData.getJSONArray(PRODUCT)
                val productsNumber = productsJSON.length()
                for (productIndex in 0 until productsNumber) {
                    val productJSON = productsJSON.getJSONObject(productIndex)
                    productsList.add(Product(productJSON))
                }
            }
        }.toList()
    }
}
