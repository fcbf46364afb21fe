/*
 * Runs a listener's work on AsyncTask's shared thread pool and hands the returned object back to
 * the listener's onPostExecute on the main thread.
 */
package com.ue.projects.framework.uecoreeditorial.asyntask;

import android.os.AsyncTask;

public class UEAsyncTask extends AsyncTask<Object, Void, Object>{

    public interface OnAsyncListener{
        Object doInBackground( );
        void onPostExecute( Object outcome );

    }
    private OnAsyncListener mListener;

    /**
     * Constructor de la clase
     * @param listener
     */
    public UEAsyncTask( OnAsyncListener listener ){
        this.mListener = listener;
    }

    /**
     * Metodo para ejecutar la Asyntask
     */
    public void executeAsync(){
        // An AsyncTask instance can be executed only once, so a second executeAsync call on the
        // same object throws IllegalStateException.
        executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }

    public void executeAsync( String url ){
        // THREAD_POOL_EXECUTOR lets several tasks run in parallel instead of queueing behind each
        // other on the serial default executor.
        executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR , url);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return this.mListener.doInBackground( );
    }

    @Override
    protected void onPostExecute(Object result) {
        this.mListener.onPostExecute( result );
    }
}
