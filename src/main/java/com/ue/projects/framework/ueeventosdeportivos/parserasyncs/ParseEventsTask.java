/*
 * Parses an agenda payload off the main thread into a list of tournaments, narrowed by the filter
 * given to the constructor, then passes the result to the listener once the work ends. Call
 * execute with the payload string as the first argument.
 */
package com.ue.projects.framework.ueeventosdeportivos.parserasyncs;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;
import com.ue.projects.framework.ueeventosdeportivos.parser.agenda.AgendaEventsParser;

import java.util.List;

public class ParseEventsTask extends AsyncTask<String, Void, List<Tournament>> {

    private List<Tournament> mTournamentsFilter = null;
    private AsyncTaskListener mListener = null;


    public ParseEventsTask(List<Tournament> tournamentsFilter, AsyncTaskListener listener) {
        this.mTournamentsFilter = tournamentsFilter;
        this.mListener = listener;
    }

    @Override
    protected List<Tournament> doInBackground(String... strings) {
        // Only the first argument is read. An empty or null string yields null, which
        // onPostExecute still passes to the listener.
        String inputStream = strings[0];
        if (TextUtils.isEmpty(inputStream)) {
            return null;
        }
        return AgendaEventsParser.getEvents(inputStream, mTournamentsFilter);
    }

    @Override
    protected void onPostExecute(List<Tournament> eventos) {
        mListener.onFinish(eventos);
    }

    public interface AsyncTaskListener {
        void onFinish(List<Tournament> eventos);
    }
}
