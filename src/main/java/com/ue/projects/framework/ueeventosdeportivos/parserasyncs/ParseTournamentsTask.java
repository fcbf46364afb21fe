/*
 * Turns the agenda's tournament JSON into Tournament objects, either on a background thread
 * through execute or directly through the static getTournaments. The task passes its first string
 * argument to getTournaments and hands the resulting list, or null, to the listener given at
 * construction.
 */
package com.ue.projects.framework.ueeventosdeportivos.parserasyncs;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the agenda's tournament list off the main thread. AsyncTask delivers the result to the
 * listener on the UI thread.
 */
public class ParseTournamentsTask extends AsyncTask<String, Void, List<Tournament>> {

    /**
     * Set only by the constructor and called from onPostExecute on the UI thread.
     */
    private AsyncTaskListener mListener = null;

    public ParseTournamentsTask(AsyncTaskListener listener) {
        this.mListener = listener;
    }

    @Override
    protected List<Tournament> doInBackground(String... strings) {
        // Only the first argument is read; any further strings are ignored.
        String inputStream = strings[0];
        // Null or empty input skips parsing, and the listener receives null.
        if (TextUtils.isEmpty(inputStream)) {
            return null;
        }
        return getTournaments(inputStream);
    }

    @Override
    protected void onPostExecute(List<Tournament> tournaments) {
        mListener.onFinish(tournaments);
    }

    /**
     * Reads the tournaments of "data" in order, each with its sport and native ids; the position
     * is the index in the list. Returns null for malformed JSON or a status other than "success".
     */
    public static List<Tournament> getTournaments(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing or different status returns null before "data" is read.
            if (!TextUtils.equals(json.optString("status"), "success")) {
                return null;
            }
            // getJSONArray throws when "data" is missing or not an array, and the catch turns that
            // into null.
            JSONArray jsonData = json.getJSONArray("data");
            List<Tournament> result = new ArrayList<>();
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject item = jsonData.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (item == null) {
                    continue;
                }
                Tournament tournament = new Tournament();
                tournament.setId(item.optString("id"));
                tournament.setName(ParserUtils.getAlternateName(item));
                // Position comes from the list size, not from i, so skipped entries leave no gaps:
                // for data [object, 5, object] the two tournaments get positions 0 and 1.
                tournament.setPosition(result.size());
                JSONObject sport = item.optJSONObject("sport");
                if (sport != null) {
                    tournament.setSportId(sport.optString("id"));
                    tournament.setSportName(ParserUtils.getAlternateName(sport));
                }
                // Always set, so a tournament without nativeIds gets an empty list rather than
                // null; entries inside it that are not objects are dropped.
                List<NativeIds> nativeIds = new ArrayList<>();
                JSONArray jsonNativeIds = item.optJSONArray("nativeIds");
                for (int j = 0; jsonNativeIds != null && j < jsonNativeIds.length(); j++) {
                    JSONObject jsonNativeId = jsonNativeIds.optJSONObject(j);
                    if (jsonNativeId != null) {
                        NativeIds nativeId = new NativeIds();
                        nativeId.setIdParent(jsonNativeId.optString("idParent"));
                        nativeId.setId(jsonNativeId.optString("id"));
                        nativeId.setName(jsonNativeId.optString("name"));
                        nativeIds.add(nativeId);
                    }
                }
                tournament.setNativeIds(nativeIds);
                result.add(tournament);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface AsyncTaskListener {
        void onFinish(List<Tournament> tournaments);
    }
}
