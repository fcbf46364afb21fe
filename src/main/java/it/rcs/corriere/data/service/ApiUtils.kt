/*
 * Builds Retrofit service proxies for the app's HTTP APIs, each from a client obtained for one
 * base URL. Every getter asks RetrofitClient for a client and creates the interface on it,
 * returning null when no client comes back. The var URLs are read at each call, so reassigning one
 * affects only services created afterwards.
 */
package it.rcs.corriere.data.service

import retrofit2.Retrofit

object ApiUtils {
    private const val BASE_NOTIFICATION_URL = "http://feeds.sportnews.example/"
    private const val BASE_NOT_SETTING_URL = "http://static.publisher.example/"
    private const val BASE_GAZZANET_URL = "http://feeds.sportnews.example/"
    var MICROSERVICES_BASE_URL = "https://video.newsroom.example/"
    private const val GOOGLE_APIS_URL = "https://iid.googleapis.com/"
    /**
     * Ends with a slash, so the relative path in GoogleSubscriptionService is appended after
     * publications/.
     */
    private const val GOOGLE_SUBSCRIBE_URL = "https://subscribewithgoogle.googleapis.com/v1/publications/"
    var BASE_URL_MANAGE_COOKIES = "https://consent.newsroom.example/"
    /**
     * Shared by the account service and the password service below.
     */
    var SSL_BASE_URL = "https://secure.media-group.example/"

    fun getSslService(): APIService? {
        return RetrofitClient.getGsonClient(SSL_BASE_URL)?.create(APIService::class.java)
    }

    fun getPasswordService(): APIPasswordService? {
        return RetrofitClient.getGsonClient(SSL_BASE_URL)?.create(APIPasswordService::class.java)
    }

    /**
     * The two Google endpoints use getSimpleClient, while the others use getGsonClient.
     */
    fun getGoogleapisService(): GoogleAPINotificationService? {
        return RetrofitClient.getSimpleClient(GOOGLE_APIS_URL)?.create(GoogleAPINotificationService::class.java)
    }

    fun getGoogleSubscriptionService(): GoogleSubscriptionService? {
        return RetrofitClient.getSimpleClient(GOOGLE_SUBSCRIBE_URL)?.create(GoogleSubscriptionService::class.java)
    }

    fun getNotificationSettingService(): APINotificationSettingService? {
        return RetrofitClient.getGsonClient(BASE_NOT_SETTING_URL)?.create(APINotificationSettingService::class.java)
    }

    fun getMicroservicesRCS(): APIMicroservicesRCS? {
        return RetrofitClient.getGsonClient(MICROSERVICES_BASE_URL)?.create(APIMicroservicesRCS::class.java)
    }

    fun getCookieService(): APIManageCookiesService? {
        return RetrofitClient.getGsonClient(BASE_URL_MANAGE_COOKIES)?.create(APIManageCookiesService::class.java)
    }

    /**
     * Uses an inline base URL instead of one of the constants above.
     */
    fun getSignedUpClub(): SignedUpClubClient? {
        return RetrofitClient.getGsonClient("https://accounts.newsroom.example/club/")?.create(SignedUpClubClient::class.java)
    }


}
