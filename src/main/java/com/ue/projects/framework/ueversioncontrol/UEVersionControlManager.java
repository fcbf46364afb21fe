/*
 * Loads a list of access rules once through VersionControlParser and returns the first rule that
 * fits a given app version, OS version and device. performSyncCheck does the work on the caller's
 * thread: it takes a lock on the manager, loads the list if none is cached, and then scans it
 * outside the lock. performAsyncCheck runs the same check in an AsyncTask and passes the result to
 * a listener on the main thread. It also cancels the task it launched before. setRules replaces
 * the cache, and setting it to null makes the next check load the list again.
 */
package com.ue.projects.framework.ueversioncontrol;

import android.os.AsyncTask;

import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;
import com.ue.projects.framework.ueversioncontrol.parser.VersionControlParser;

import java.util.ArrayList;

public class UEVersionControlManager {

    /**
     * Created lazily by getInstance, after which every caller shares this one manager and its
     * cached rules.
     */
    private static UEVersionControlManager INSTANCE = null;
    /**
     * Cached rules, where null means not loaded yet. Declared volatile so that a list assigned on
     * a worker thread is seen by threads that read it in getFirstMatched without holding the lock.
     */
    private volatile ArrayList<UEAccessRule> mRules = null;
    /**
     * Last task launched by launchGetDataTask, kept so that the next async check can cancel it.
     */
    private getDataTask mTask = null;

    public static UEVersionControlManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UEVersionControlManager();
        }
        return INSTANCE;
    }

    public void performAsyncCheck(int appVersion, int soVersion, String device, String url, boolean hideRequest, OnVersionControlManagerCheckListener listener) {
        launchGetDataTask(appVersion, soVersion, device, url, hideRequest, listener);
    }

    /**
     * Blocks the caller while the rules load from url on first use, so call it off the main
     * thread. Returns null when nothing matches or no list was loaded.
     */
    public UEAccessRule performSyncCheck(int appVersion, int soVersion, String device, String url, boolean hideRequest) {
        // The lock stops two concurrent first checks from both loading. The second waits and then
        // finds mRules set. If the loader leaves mRules null, the next check tries again.
        synchronized (this) {
            if (mRules == null) { //Rules are loaded only once
                getSyncData(url, hideRequest);
            }
        }
        // The scan runs outside the lock and reads whatever list is cached at that moment.
        return getFirstMatched(appVersion, soVersion, device);
    }

    private UEAccessRule getFirstMatched(int appVersion, int soVersion, String device) {
        // List order sets priority, because the first match wins. With rules for device "*" and
        // then device "X" in that order, device "X" always gets the "*" rule.
        if (mRules != null) {
            for (UEAccessRule rule : mRules) {
                if (isItMatched(rule, appVersion, soVersion, device)) {
                    return rule;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public ArrayList<UEAccessRule> getRules() {
        return mRules;
    }

    public void setRules(ArrayList<UEAccessRule> rules) {
        this.mRules = rules;
    }

    //Check if the rule matches the requeriments
    private boolean isItMatched(UEAccessRule rule, int appVersion, int soVersion, String device) {
        // Checks device, then app version, then OS version, and stops at the first check that
        // fails. A rule counts only when all three pass.
        boolean result;

        result = rule.matchDevice(device);
        if (!result) {
            return false;
        }

        result = rule.matchAppVersion(appVersion);
        if (!result) {
            return false;
        }

        result = rule.matchSOVersion(soVersion);
        if (!result) {
            return false;
        }

        return true;
    }

    private void getSyncData(String url, boolean hideRequest) {
        mRules = VersionControlParser.getVersionControl(url, hideRequest);
    }

    private void launchGetDataTask(int appVersion, int soVersion, String device, String url, boolean hideRequest, OnVersionControlManagerCheckListener listener) {
        // cancel(true) interrupts the older task, and AsyncTask then skips its onPostExecute, so
        // the older listener is not called.
        if (mTask != null) {
            mTask.cancel(true);
        }
        mTask = new getDataTask(appVersion, soVersion, device, url, hideRequest, listener);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }


    /**
     * Captures the check inputs when it is launched, so later calls cannot change what this task
     * checks.
     */
    private class getDataTask extends AsyncTask<Void, Void, UEAccessRule> { //<parameters, progress, result>

        private int appVersion;
        private int soVersion;
        private String device;
        private String url;
        private OnVersionControlManagerCheckListener mListener;
        private boolean hideRequest;

        public getDataTask(int appVersion, int soVersion, String device, String url, boolean hideRequest, OnVersionControlManagerCheckListener listener) {
            this.appVersion = appVersion;
            this.soVersion = soVersion;
            this.device = device;
            this.url = url;
            this.mListener = listener;
            this.hideRequest = hideRequest;
        }

        /**
         * Runs on a worker thread and shares the cache and the lock with direct performSyncCheck
         * callers.
         */
        @Override
        protected UEAccessRule doInBackground(Void... params) {
            return performSyncCheck(appVersion, soVersion, device, url, hideRequest);
        }

        /**
         * Runs on the main thread. rule can be null, and the listener is called without a null
         * check, so a listener must be passed in.
         */
        @Override
        protected void onPostExecute(UEAccessRule rule) {
            mListener.onVersionControlRuleMatched(rule);
        }
    }


    public interface OnVersionControlManagerCheckListener {
        void onVersionControlRuleMatched(UEAccessRule rule);
    }
}
