/*
 * Runs a version-control check and then parses the menu JSON, both on a background thread, and
 * reports the results on the main thread. onPreExecute notifies the listener first. doInBackground
 * stores any access rule in mRule and then builds the MenuConfiguration. onPostExecute hands over
 * the rule first, then applies the configuration parameters and delivers the menu. mRule is shared
 * between the background step and the main-thread step.
 */
package it.rcs.corriere.data.parser.menu;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.parser.MenuParser;
import com.ue.projects.framework.ueversioncontrol.UEVersionControlManager;
import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;

import it.rcs.corriere.configuration.Configuration;
import it.rcs.corriere.utils.Utils;

import java.util.ArrayList;

public class ParserMenuTask extends AsyncTask<Context, Void, MenuConfiguration> {

    private String mJsonMenu;
    private ArrayList<String> mWhiteList, mNoSelectableList;
    private OnGetMenuTaskListener mListener;
    /**
     * Written by checkControlVersion on the background thread and read in onPostExecute. It stays
     * null if the check throws.
     */
    private UEAccessRule mRule;


    public ParserMenuTask(String jsonMenu, ArrayList<String> whiteList, ArrayList<String> noSelectableList, OnGetMenuTaskListener listener) {
        mJsonMenu = jsonMenu;
        mWhiteList = whiteList;
        mNoSelectableList = noSelectableList;
        mListener = listener;
    }

    /**
     * Hands the task the listener of the current host, or null while there is none.
     */
    public void setListener(OnGetMenuTaskListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onMenuTaskPreExecute();
        }
    }

    @Override
    protected MenuConfiguration doInBackground(Context... arg0) {
        MenuConfiguration result = null;
        try {
            final Context context = arg0[0];

            checkControlVersion(Utils.getAppVersionCode(context), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is a separate try block, so a failed version check does not stop the menu from
        // being parsed.
        try {
            result = MenuParser.getMenuFromJSON(mJsonMenu, mWhiteList, mNoSelectableList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is null when parsing threw.
        return result;
    }

    @Override
    protected void onPostExecute(MenuConfiguration result) {
        // With no listener attached, the result is dropped entirely, including the configuration
        // update.
        if (mListener != null) {
            if (mRule != null) {
                mListener.onVersionControlMatch(mRule);
            }
            // A null result means the listener receives no post-execute call at all.
            if (result != null) {
                // The parameters are stored before the listener runs, so the listener already sees
                // the new configuration.
                Configuration.Companion.getInstance().setParams(result.getConf());
                mListener.onMenuTaskPostExecute(result);
            }
        }
    }

    private void checkControlVersion(int appVersion, Context context) {
        try {
            String manufacturer = Build.MANUFACTURER;
            int devicesVersion = Build.VERSION.SDK_INT;

            // Sends the app version code, the device SDK level and the manufacturer to the
            // synchronous check.
            mRule = UEVersionControlManager.getInstance().performSyncCheck(appVersion, devicesVersion, manufacturer, "https://www.newsapp.example/appnews/and/prod/versioncontrol/v1/version.json", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRunning() {
        // Also returns true while the task is PENDING, meaning it has not been executed yet.
        return getStatus() != Status.FINISHED;
    }

    public interface OnGetMenuTaskListener {
        void onMenuTaskPreExecute();
        void onMenuTaskPostExecute(MenuConfiguration menuConfiguration);
        void onVersionControlMatch(UEAccessRule rule);
    }
}
