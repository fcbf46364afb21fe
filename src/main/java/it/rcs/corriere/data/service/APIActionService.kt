/*
 * Retrofit interface for a form-encoded POST that performs a named action on a post, such as
 * sending a comment.
 */
package it.rcs.corriere.data.service

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface APIActionService {

    @FormUrlEncoded
    @POST("/api/")
    fun gazzanetAction(@Field("APIINTGR") apiIntgr: Boolean?,
                       @Field("action") action: String?,
                       @Field("post_id") idNews: String?,
                       @Field("blog_id") affiliateId: String?,
                       @Field("runaid") userId: String?,
                       @Field("content") content: String?,
                       @Field("email") email: String?,
                       @Field("comment_parent") parentId: String?): Call<ResponseBody>

    companion object {
        // Value for the action field when posting a comment.
        val SEND_COMMENT_ACTION = "sendcomment"
    }
}
