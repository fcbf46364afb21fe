/*
 * Persists HTTP cookies from Volley responses in the app's default SharedPreferences and reads
 * them back. parseNetworkResponse takes each Set-Cookie header apart and passes allowed cookies to
 * setCookie. setCookie stores the value, domain and expiry under per-name keys ("COOKIE_",
 * "COOKIE_DOMAIN_", "COOKIE_EXPIRES_") and rewrites the "COOKIES_STORED" index, a "name=value;"
 * list. getCookies walks that index and rebuilds each cookie from its per-name keys. The domain
 * filter in "COOKIES_DOMAINS_TO_SAVE" must be set through setDomainsToSave before parsing, or no
 * cookie that has a non-empty Domain is saved.
 */
package com.ue.projects.framework.ueconnectivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Keeps no cookie state in memory: every read and write goes straight to the default
 * SharedPreferences of the Context passed in.
 */
public class UECookiesManager {

    private static final String COOKIE_EQUAL_CHAR = "=";
    private static final String COOKIE_SEPARATOR = ";";

    /**
     * Single shared instance, created by get() on its first call.
     */
    private static UECookiesManager _INSTANCE;

    public static UECookiesManager get() {
        if (_INSTANCE == null) {
            _INSTANCE = new UECookiesManager();
        }
        return _INSTANCE;
    }

    /**
     * Only headers named "Set-Cookie", in any letter case, are read. A cookie is saved only if it has a Domain
     * attribute that occurs as a substring of the saved domains string. Cookies without a Domain
     * attribute are never stored.
     */
    public void parseNetworkResponse(Context context, String url, final NetworkResponse response) {

        // Read once per response and reused for every Set-Cookie header in it.
        String cookiesDomain = getCookieDomainsToSave(context);
        for (Header header : response.allHeaders) {
            if (header.getName().equalsIgnoreCase("Set-Cookie")) {
                // Splitting on ";" puts the cookie's own "name=value" in the first segment and one
                // attribute in each later segment, for example "sid=42; Domain=example.com;
                // Expires=...".
                String[] cookies = header.getValue().split(COOKIE_SEPARATOR);

                // Reset for each header, so attributes from one Set-Cookie line never carry over
                // to the next.
                String key = null;
                String value = null;
                String expire = null;
                String domain = null;
                for (int j = 0; j < cookies.length; j++) {
                    String cookie = cookies[j].trim();
                    if (!TextUtils.isEmpty(cookie)) {
                        // Everything after the first "=" is kept, so "a=b=c"
                        // yields the value "b=c".
                        String[] tokens = cookie.split(COOKIE_EQUAL_CHAR, 2);
                        String token = (tokens.length > 1) ? tokens[1] : "";

                        // The first pair is the cookie itself; the rest are its attributes
                        if (j == 0) {
                            key = tokens[0];
                            value = token;
                        } else if (tokens[0].equalsIgnoreCase("domain")) {
                            domain = token;
                        } else if (tokens[0].equalsIgnoreCase("expires")) {
                            expire = token;
                        }
                    }
                    if (domain != null && cookiesDomain.contains(domain)) {
                        if (key != null && value != null) {
                            // Saving also rewrites the whole "COOKIES_STORED" index, so a cookie
                            // with the same name replaces the earlier one.
                            setCookie(context, key, value, domain, expire);
                        }
                    }
                }
            }
        }
    }

    /**
     * Domains/Paths separated by comma
     */
    public void setDomainsToSave(Context context, String domainsAndPaths) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("COOKIES_DOMAINS_TO_SAVE", domainsAndPaths);
        editor.apply();
    }

    /**
     * Returns "" when setDomainsToSave was never called, so no non-empty Domain attribute can pass
     * the filter in parseNetworkResponse.
     */
    public String getCookieDomainsToSave(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("COOKIES_DOMAINS_TO_SAVE", "");
    }

    /**
     * Replaces the whole index with "name=value;" entries in the map's iteration order and skips
     * null entries. For example, {a→"1", b→"2"} is stored as "a=1;b=2;".
     */
    public void setCookies(Context context, Map<String, UECookie> cookies) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = cookies.keySet().iterator();
        String key;
        UECookie cookie;
        while (iterator.hasNext()) {
            key = iterator.next();
            cookie = cookies.get(key);
            if (cookie != null) {
                sb.append(key);
                sb.append(COOKIE_EQUAL_CHAR);
                sb.append(cookie.value);
                sb.append(COOKIE_SEPARATOR);
            }
        }
        editor.putString("COOKIES_STORED", sb.toString());
        editor.apply();
    }

    public String getStringCookies(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("COOKIES_STORED", "");
    }

    /**
     * Only the names in the index are used: each value, domain and expiry is read again from its
     * per-name keys through getCookie. An empty index yields an empty map.
     */
    public Map<String, UECookie> getCookies(Context context) {
        Map<String, UECookie> cookies = new HashMap<String, UECookie>();

        String[] cookiesStrings = PreferenceManager.getDefaultSharedPreferences(context).getString("COOKIES_STORED", "").split(COOKIE_SEPARATOR);

        for (String cookieKey : cookiesStrings) {
            if (!TextUtils.isEmpty(cookieKey)) {
                // Only tokens[0] is used, so a value that contains "=" does not affect which name
                // is found.
                String[] tokens = cookieKey.split(COOKIE_EQUAL_CHAR);
                String key = tokens[0];
                cookies.put(key, getCookie(context, key));
            }
        }
        return cookies;
    }

    /**
     * Loads the current index first so the new cookie is merged with it and does not replace it.
     * The per-name entries and the index are written through separate editors.
     */
    public void setCookie(Context context, String key, String value, String domain, String expire) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, UECookie> initCookies = getCookies(context);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("COOKIE_" + key, value);
        editor.putString("COOKIE_DOMAIN_" + key, domain);
        editor.putString("COOKIE_EXPIRES_" + key, expire);
        UECookie newCookie = new UECookie(key, value, domain, expire);
        initCookies.put(key, newCookie);
        setCookies(context, initCookies);
        editor.apply();

    }




    /**
     * Builds a "name=value;" fragment. A cookie that was never stored gives "name=;" because
     * getCookieValue falls back to "".
     */
    public String getCookieStr(Context context, String key) {
        return key + COOKIE_EQUAL_CHAR + getCookieValue(context, key) + COOKIE_SEPARATOR;
    }



    /**
     * Missing entries come back as empty strings, not null, so a cookie that was never stored
     * still returns a UECookie with an empty value.
     */
    public UECookie getCookie(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sp.getString("COOKIE_" + key, "");
        String domain = sp.getString("COOKIE_DOMAIN_" + key, "");
        String expires = sp.getString("COOKIE_EXPIRES_" + key, "");
        return new UECookie(key, value, expires, domain);
    }

    /**
     * Any expiry that cannot be parsed counts as expired. This includes the empty default for a
     * cookie stored without Expires, which makes parse throw ParseException.
     */
    public boolean isCookieExpired(Context context, String key) {
        String cookieExpireDate = PreferenceManager.getDefaultSharedPreferences(context).getString("COOKIE_EXPIRES_" + key, "");

        // HTTP-date layout with English day and month names (hence Locale.US), read in GMT.
        String pattern = "EEE, dd MMM yyyy HH:mm:ss zzz";
        DateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            Date date = formatter.parse(cookieExpireDate);
            if (date != null) {
                if (date.before(Calendar.getInstance().getTime())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (ParseException e) {
            Log.d("UECookiesPersistence", "isCookieExpired: " + e.toString());
            return true;
        }
    }




    public String getCookieValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("COOKIE_" + key, "");
    }

    public String getCookieDomain(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("COOKIE_DOMAIN_" + key, "");
    }

    public String getCookieExpires(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("COOKIE_EXPIRES_" + key, "");
    }

    /**
     * Only stores the flag. isEnabledCookiesSaveForStringRequest reads it back and returns false
     * until it has been set.
     */
    public void enableCookiesSaveForStringRequest(Context context, boolean enable) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("COOKIES_TO_SAVE_STRIN_REQ", enable);
        editor.apply();
    }

    public boolean isEnabledCookiesSaveForStringRequest(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("COOKIES_TO_SAVE_STRIN_REQ", false);
    }

        /**
         * Inner (non-static) class, so an instance can only be created through a UECookiesManager
         * instance, as setCookie and getCookie do.
         */
        public class UECookie {
        String value;
        String name;
        String expires;
        String domain;

        public UECookie(String name, String value, String expires, String domain) {
            this.value = value;
            this.name = name;
            this.expires = expires;
            this.domain = domain;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public String getExpires() {
            return expires;
        }

        public String getDomain() {
            return domain;
        }
    }

}
