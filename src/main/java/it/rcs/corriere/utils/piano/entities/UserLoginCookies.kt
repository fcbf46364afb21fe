/*
 * Parses the required cookies JSON array into a read-only list of UserLoginCookie, one per
 * element, in array order. Lookup by name returns the first match, so a later cookie with a
 * duplicate name is never returned; it returns null when nothing matches.
 */
package it.rcs.corriere.utils.piano.entities

import org.json.JSONObject

class UserLoginCookies(jsonData: JSONObject) {
    val cookies: List<UserLoginCookie>

    init {
        val cookiesList = mutableListOf<UserLoginCookie>()
        val cookies = jsonData.getJSONArray(COOKIES)
        for (i in 0 until cookies.length()) {
            val cookie = cookies.getJSONObject(i)
            cookiesList.add(UserLoginCookie(cookie))
        }
        this.cookies = cookiesList.toList()
    }

    fun getCookie(cookieName: String): UserLoginCookie? {
        return cookies.firstOrNull { cookie -> cookie.name == cookieName }
    }

    private companion object {
        const val COOKIES = "cookies"
    }
}
