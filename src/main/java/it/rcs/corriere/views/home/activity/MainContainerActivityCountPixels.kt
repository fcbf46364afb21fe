package it.rcs.corriere.views.home.activity

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal fun countPixels() {
    // Declared outside the try so finally can disconnect it. It stays null, and is skipped there,
    // if opening fails.
    var urlConnection: HttpURLConnection? = null

    try {
        val url = URL("https://impes.tradedoubler.com/imp?type(inv)g(PROGRAM_ID)a(AFFILIATE_ID)")
        urlConnection = url.openConnection() as HttpURLConnection

        // Setting the HTTP Request Method
        urlConnection.requestMethod = "GET"

        // Establishing the Connection
        urlConnection.connect()

        // Requesting the response so the request is sent
        urlConnection.responseCode

    } catch (e: IOException) {

        e.printStackTrace()

    } finally {

        urlConnection?.disconnect()
    }
}
