/*
 * Downloads a JSON array of access rules over HTTP and turns each object in it into a
 * UEAccessRule. getVersionControl chains the two steps: getJSONFromUrlURLConnection returns the
 * whole response body or null, and getUEAccessRules parses it and passes null through. Any network
 * or parse failure therefore reaches the caller as a null list, not an exception. No state is kept
 * between calls.
 */
package com.ue.projects.framework.ueversioncontrol.parser;

import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionControlParser {
    
    /**
     * Missing keys become empty strings through optString, and the blocked flag defaults to false,
     * so every object yields a rule, even an empty one.
     */
    private static UEAccessRule parseAccessRule(JSONObject jsonObject) {
        String version = jsonObject.optString("version");
        String so = jsonObject.optString("so");
        String device = jsonObject.optString("device");
        String message = jsonObject.optString("mensaje");
        boolean blocked = jsonObject.optBoolean("bloqueado", false);
        String url = jsonObject.optString("url");
        String textUrl = jsonObject.optString("texto_url");
        String mainButton = jsonObject.optString("main_button");

        // The device field is pipe-separated: "a|b" gives two entries, while an empty or missing
        // field gives one empty string.
        String[] valid_devices = device.split("\\|");

        UEAccessRule rule = new UEAccessRule(version, so, valid_devices, message, blocked, url, textUrl, mainButton);

        return rule;

    }

    private static final String URL = "http://static.example/cronica_bolsa/%4d/%02d/%02d/cronicas.json";

    /**
     * Does blocking network I/O, so it belongs off the UI thread.
     */
    public static ArrayList<UEAccessRule> getVersionControl(String url, boolean hideRequest) {
        String json = getJSONFromUrlURLConnection(url, hideRequest);
        return getUEAccessRules(json);
    }
    
    /**
     * Get JSON response from URL
     * @param url The url
     * @param hideRequest Whether the request bypasses any configured proxy
     * @return The json as a string
     */
    private static String getJSONFromUrlURLConnection(String url, boolean hideRequest) {
        try {
            URL url_json = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) url_json.openConnection();
            // With hideRequest the connection is opened again with Proxy.NO_PROXY, so the request
            // skips any configured proxy.
            if (hideRequest){
                urlConnection = (HttpURLConnection) url_json.openConnection(Proxy.NO_PROXY);
            }
            BufferedInputStream is;
            // A connect failure, including an HTTP error status that makes getInputStream throw,
            // disconnects here and is rethrown to the outer handler, which logs it and returns
            // null.
            try {
                urlConnection.connect();
                is = new BufferedInputStream(urlConnection.getInputStream());
            } catch (Exception e) {
                urlConnection.disconnect();
                throw e;
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                char[] content = new char[4096];
                int read;

                while ((read = reader.read(content)) > 0) {
                    sb.append(content, 0, read);
                }

                return sb.toString();

            } catch (Exception e) {
                return null;
            } finally {
                is.close();
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parse the json string to a list of UEAccessRule objects
     *
     * @param json_string The json as a string
     * @return The list of UEAccessRule in order provided by the json response
     */
    public static ArrayList<UEAccessRule> getUEAccessRules(String json_string) {
        // Null input gives null, text that is not a JSON array gives null, and an empty array
        // gives an empty list.
        if (json_string == null) {
            return null;
        }
        JSONArray array;
        try {
            array = new JSONArray(json_string);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        ArrayList<UEAccessRule> rules = new ArrayList<UEAccessRule>();

        for (int i = 0; i < array.length(); i++) {
            // Elements that are not objects are skipped; the rest keep the array's order.
            JSONObject json_object = array.optJSONObject(i);
            if (json_object != null) {
                UEAccessRule rule = parseAccessRule(json_object);
                if (rule != null) {
                    rules.add(rule);
                }
            }
        }
        return rules;
    }
}
