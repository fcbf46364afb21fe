/*
 * Resolves a video URL to its final address on a background thread by following up to five 301 or
 * 302 redirects. The result, or null on a URL or I/O error, goes to the listener on the main
 * thread unless the task was cancelled.
 */
package com.ue.projects.framework.videos.utils;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RedirectAsyncTask extends AsyncTask<String, Void, String>
{
	/*
	 * @Constants
	 */
	private static final int ITERACIONES_RECURSIVAS_REDIRECCIONES = 5;

	/*
	 * @vars
	 */
	private RedirectAsyncTaskListener mAsyncListener;
	private int countIter = 0;

	public RedirectAsyncTask(RedirectAsyncTaskListener listener)
	{
		mAsyncListener = listener;
	}

	/*
	 * @override
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected String doInBackground(String... params)
	{
		if (params == null) {
			return null;
		} else {
			try
			{
				String url = params[0];
				// Everything from the format/url marker on is replaced, so a/b/format/url/x
				// becomes a/b/format/ followed by the fixed path ending in video.m3u8.
				int indice = url.indexOf("format/url");
				if (indice > -1) {
					StringBuilder stringBuilder = new StringBuilder(url.substring(0, indice));
					stringBuilder.append("format/applehttp/protocol/http/t/android/video.m3u8");
					url = stringBuilder.toString();
				}
				// Se procede a obtener la direccion real intentando realizar un maximo de n redirecciones
				return getUrlFromLocationHeader(url);
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return null;
		}
	}

	private String getUrlFromLocationHeader(String url) throws IOException {
		URL u;
		// countIter is never reset, so the five hops are shared by the whole task; once it reaches
		// five, the URL is returned without a request.
		if (countIter < ITERACIONES_RECURSIVAS_REDIRECCIONES) {
			u = new URL(url);
			HttpURLConnection con = (HttpURLConnection) u.openConnection();
			try {
				// Redirects are not followed automatically, so this hop's own status and Location
				// can be read; Location is resolved against the current URL, so relative values
				// work.
				con.setInstanceFollowRedirects(false);
				String location =  con.getHeaderField("Location");
				if (location != null) {
					location = new URL(u, location).toString();
				}
				if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
					|| con.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM)
				{
					countIter++;
					// A 301 or 302 with no Location passes null to new URL, which throws
					// MalformedURLException, so the task yields null.
					url = getUrlFromLocationHeader(location);
				} else if (location != null) {
					url = location;
				}
			} finally {
				con.disconnect();
			}
		}
		return url;
	}

	/*
	 * @override
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(String url)
	{
		// Se comprueba que la tarea no haya sido cancelada y se ejecuta el callback con la url resultante
		if(!isCancelled() && mAsyncListener != null){
			mAsyncListener.onRedirectAsynTaskFinish(url);
		}
	}

	public interface RedirectAsyncTaskListener
	{
		void onRedirectAsynTaskFinish(String url);
	}
}
