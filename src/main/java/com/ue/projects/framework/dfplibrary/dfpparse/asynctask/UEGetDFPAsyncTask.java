package com.ue.projects.framework.dfplibrary.dfpparse.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEDFPStructure;
import com.ue.projects.framework.dfplibrary.dfpparse.parser.UEDFPStructureParser;

/**
 * Class that represent the asynctask to load the DFP structure and parse it
 */
public class UEGetDFPAsyncTask extends AsyncTask<String, Void, UEDFPStructure> {

  /**
   * Listener to inform when the parse has finished
   */
  private OnDFPLoadedListener mListener;

  /**
   * Boolean variable to know if the asynctask is running
   */
  private boolean mIsRunning = false;

  private Context context;

  /**
   * UEGetDFPAsyncTask constructor
   *
   * @param context  context passed back to the listener
   * @param listener listener to inform when the task has finished
   */
  public UEGetDFPAsyncTask(Context context, OnDFPLoadedListener listener) {
    this.context = context;
    this.mListener = listener;
  }

  @Override
  protected UEDFPStructure doInBackground(String... params) {
    // Set on the background thread, so isRunning() stays false between execute() and this point
    // unless setIsRunning(true) is called first.
    mIsRunning = true;
    return UEDFPStructureParser.getUEDFPStructure(params[0]);
  }

  public boolean isRunning() {
    return mIsRunning;
  }

  @Override
  protected void onPostExecute(UEDFPStructure ueDFPStructure) {
    super.onPostExecute(ueDFPStructure);
    // A null result counts as a failure, and the error code is taken from the parser's static
    // getError().
    if (ueDFPStructure != null) {
      mListener.onDFPLoadCompleted(context, ueDFPStructure);
    } else {
      mListener.onDFPLoadError(context, UEDFPStructureParser.getError());
    }
    // The listener and context are dropped after one delivery, so the task reports only once and
    // then holds no reference to the Context.
    mListener = null;
    mIsRunning = false;
    context = null;
  }

  public void setIsRunning(boolean isRunning) {
    mIsRunning = isRunning;
  }

  public interface OnDFPLoadedListener {

    void onDFPLoadCompleted(Context context, UEDFPStructure ueDFPStructure);

    void onDFPLoadError(Context context, int errorCode);
  }
}
