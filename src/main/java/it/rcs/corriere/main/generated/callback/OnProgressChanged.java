/*
 * Adapts the SeekBar progress callback to a Listener. It forwards the bar, the progress value and
 * the from-user flag together with the sourceId fixed at construction, so one Listener can serve
 * several seek bars and tell which one fired.
 */
package it.rcs.corriere.main.generated.callback;

import android.widget.SeekBar;

import androidx.databinding.adapters.SeekBarBindingAdapter;

public final class OnProgressChanged implements SeekBarBindingAdapter.OnProgressChanged {
    final Listener mListener;
    final int mSourceId;
    
    public OnProgressChanged(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    
    @Override
    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        this.mListener._internalCallbackOnProgressChanged(this.mSourceId, arg0, arg1, arg2);
    }

    public interface Listener {

        void _internalCallbackOnProgressChanged(int sourceId, SeekBar arg0, int arg1, boolean arg2);
    }
}
