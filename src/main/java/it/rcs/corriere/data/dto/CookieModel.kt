/*
 * Cookie description whose @Expose fields Gson still maps even when it skips unannotated fields.
 */
package it.rcs.corriere.data.dto

import com.google.gson.annotations.Expose

class CookieModel {

    @Expose
    var domain: String? = null
        /**
         * Private setters stop code outside this class from reassigning these values.
         */
        private set

    @Expose
    var name: String? = null
        private set

    @Expose
    var path: String? = null
        private set

    @Expose
    var value: String? = null
        private set

    @Expose
    val maxage = -1
}
