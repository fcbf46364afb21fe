/*
 * Runs MenuParser.getMenuFromJSON on a background thread and reports its progress through an
 * optional listener. The constructor stores the JSON and the filter lists, and doInBackground
 * reads them. With AsyncTask, onPreExecute runs on the UI thread before the work and onPostExecute
 * runs there after it. The listener's start callback, by contrast, fires from the worker thread.
 */
package com.ue.projects.framework.uemenu.tasks;

import android.os.AsyncTask;

import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.parser.MenuParser;

import java.util.ArrayList;

public class GetMenuFromJSONAsyncTask extends AsyncTask<Void, Void, MenuConfiguration>{


    /**
     * Listener de eventos del AsyncTask
     */
    public interface GetMenuAsyncTaskListener{

        public void onMenuTaskPreExecute();
        public void onMenuTaskPostExecute(MenuConfiguration config);
        /**
         * Called from doInBackground, so it runs on the worker thread and must not touch views.
         */
        public void onMenuTaskDoInBackgroundStart();
    }

    /**
     * May be null; every callback site checks it first.
     */
    private GetMenuAsyncTaskListener mCallback;
    private ArrayList<String> whiteList;
    private ArrayList<String> noChecableList;
    private String[] extrasCustomKeys;
    private String json;

    public GetMenuFromJSONAsyncTask(String json,
                                    ArrayList<String> whiteList,
                                    ArrayList<String> noChecableList,
                                    String[] extrasCustomKeys,
                                    GetMenuAsyncTaskListener callback) {
        super();
        this.mCallback = callback;
        this.json = json;
        this.whiteList = whiteList;
        this.noChecableList = noChecableList;
        this.extrasCustomKeys = extrasCustomKeys;
    }



    /**
     * Any exception from the parser is caught and printed, and the method then returns null. So a
     * parse failure reaches the listener as a null configuration rather than as an error.
     */
    @Override
    protected MenuConfiguration doInBackground(Void... params) {

        // cuando comienza el proceso del asyncTask
        if(mCallback!=null)
            mCallback.onMenuTaskDoInBackgroundStart();

        // Intentamos parsear la informacion del json
        try{
            MenuConfiguration menuConfig= null;

            menuConfig = MenuParser.getMenuFromJSON(this.json, this.whiteList, this.noChecableList, this.extrasCustomKeys);

            return menuConfig;

        }catch(Exception e){

            e.printStackTrace();
        }

        return null;
    }


    /**
     * Runs on the UI thread with the value doInBackground returned. A null value means the parser
     * threw or returned null.
     */
    @Override
    protected void onPostExecute(MenuConfiguration menuConfiguration) {
        // cuando se termina la tarea se llama al aviso
        if(mCallback!=null)
            mCallback.onMenuTaskPostExecute(menuConfiguration);

        // dereferenciamos para no tener cargada la memoria
        mCallback = null;
        whiteList = null;
        noChecableList = null;
    }

    @Override
    protected void onPreExecute() {
        // cuando se inicia el asyncTask se llama al evento
        if(mCallback!=null)
            mCallback.onMenuTaskPreExecute();
    }


}
