/*
 * Keeps an in-memory list of topic categories and answers name and external-id lookups against it.
 * refreshTopicsAvailable fills the list: it reads a URL from the edition configuration, enqueues a
 * Retrofit call and turns its callback into a suspend function. On success it replaces the list
 * and passes the result to TopicsFirebaseUtils. The lookups and both formatters read only that
 * shared list, so before a successful refresh they find nothing.
 */
package it.rcs.corriere.utils.topics

import android.app.Activity
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.data.dto.TopicsCategory
import it.rcs.corriere.data.service.APINotificationSettingService
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.utils.externalIdTopicFormat
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object TopicsHelper {

    private val notSettingService : APINotificationSettingService? = ApiUtils.getNotificationSettingService()
    /**
     * Cleared and refilled only on a successful refresh. cachedTopicList returns this same
     * instance, so callers see later refreshes.
     */
    private val topicList : ArrayList<TopicsCategory> = arrayListOf()
    val cachedTopicList: ArrayList<TopicsCategory> get() = topicList

    fun findNameInTopicListFromExternalId(externalID: String): String? {
        // Only the query loses the "signatures__" prefix. Both sides then go through
        // externalIdTopicFormat, so matching is on the formatted form. The first match across
        // categories, in list order, wins, and categories with null items add nothing.
        val fixedExternalId = externalID.removePrefix("signatures__")
        return topicList.flatMap { it.items ?: emptyList() }
            .find {
                it.externalId?.externalIdTopicFormat() == fixedExternalId.externalIdTopicFormat()
            }?.name
    }

    fun findExternalIdInTopicListFromName(name: String): String? {
        // Exact name comparison, so a name repeated across categories resolves to the earliest
        // category's external id.
        return topicList.flatMap { it.items ?: emptyList() }.find { it.name == name }?.externalId
    }

    /**
     * Items of the category whose id is "signatures", or empty when that category or its items are
     * missing.
     */
    val cachedAuthorList : List<TopicItem> get() = topicList.find {
        it.id == "signatures" }?.items ?: emptyList()

    /**
     * Every branch below resumes the continuation exactly once, either with the list or with an
     * exception.
     */
    suspend fun refreshTopicsAvailable(activity: Activity) : List<TopicsCategory> = suspendCoroutine {
        val strUrlDataConfig = Configuration.getEditionConf(activity, "notifications_data_url")
        if (strUrlDataConfig.isNullOrEmpty()){
            it.resumeWithException(Exception("getTopicsAvailable has no strUrlDataConfig"))
            return@suspendCoroutine
        }
        val call = notSettingService?.getTopicsAvailable(strUrlDataConfig)
        // Null either when the service itself is null or when it returns no call.
        if(call == null){
            it.resumeWithException(Exception("getTopicsAvailable has null required values"))
            return@suspendCoroutine
        }
        call.enqueue(object : Callback<List<TopicsCategory>> {
            override fun onResponse(call: Call<List<TopicsCategory>>, response: Response<List<TopicsCategory>>) {
                if (response.isSuccessful && response.body() != null) {
                    val res = response.body()!!
                    // The cache changes only here, so a failed refresh leaves the previous list in
                    // place.
                    topicList.clear()
                    topicList.addAll(res)
                    // Migration runs before the local sync on every successful refresh.
                    TopicsFirebaseUtils.get().manageMigrationFromAirship(activity)
                    TopicsFirebaseUtils.get().syncLocalList(activity, res)
                    it.resume(res)
                } else {
                    // Both non-2xx responses and successful responses with an empty body land
                    // here.
                    val error = response.errorBody()
                    it.resumeWithException(Exception("getTopicsAvailable error: $error"))
                }
            }

            override fun onFailure(call: Call<List<TopicsCategory>>, t: Throwable) {
                it.resumeWithException(t)
            }
        })
    }

    fun prettyPrintSections(section: String) : String {
        // A comma anywhere wins over pipes: "a,b|c" splits into "a" and "b|c".
        val arraySections = when {
            section.contains(",") -> section.split(",")
            else -> section.split("|")
        }
        // Unknown or empty ids are dropped silently, and names are joined with ", ".
        return arraySections.filter { it.isNotEmpty() }.mapNotNull { TopicsHelper.findNameInTopicListFromExternalId(it) }.joinToString()
    }

    fun prettyPrintSectionsForAnalytics(sections: String) : String {
        val topstories = "sections__topstories"
        when {
            // Only the exact string maps to this label; a list that contains it goes through the
            // per-item path.
            sections == topstories -> return "Top Stories"
            else -> {
                val arraySections = when {
                    sections.contains(",") -> sections.split(",")
                    else -> sections.split("|")
                }
                return arraySections.filter { it.isNotEmpty() }.mapNotNull {k->
                    val res = TopicsHelper.findNameInTopicListFromExternalId(k)
                    when {
                        res != null -> {
                            when {
                                // The topstories check comes first, so
                                // "sections__topstories|signatures__x" gives the plain top-stories
                                // name, then "firma <name of x>". Results are joined with "," and
                                // no space.
                                k.contains(topstories) -> res
                                k.contains("signatures__") -> "firma $res"
                                else -> "tema $res"
                            }
                        }
                        else -> null
                    }
                }.joinToString(",")
            }
        }

    }

}
