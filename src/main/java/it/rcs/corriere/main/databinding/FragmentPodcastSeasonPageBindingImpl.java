/*
 * Implements the season page binding. It maps the inflated views into fields, records in a bit set
 * which bindable inputs changed, and applies those changes to the views in executeBindings.
 * Setters only set a dirty bit and request a rebind, so several changes made before the next pass
 * are applied together. The two Boolean variables show or hide the label and the load-more button,
 * and the button's clicks reach the current listener through a numbered callback.
 */
package it.rcs.corriere.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.rcs.corriere.main.R;
import it.rcs.corriere.main.generated.callback.OnClickListener;
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener;

public class FragmentPodcastSeasonPageBindingImpl extends FragmentPodcastSeasonPageBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps the recycler view's id to slot 3 of the bindings array; slots 0 to 2 hold the root, the
     * label and the button.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final AppCompatButton mboundView2;
    @Nullable
    private final View.OnClickListener mCallback39;
    /**
     * Bit 0x1 marks the label flag, 0x2 the load-more flag, 0x4 the listener and 0x8 a full
     * rebind. The constructor's invalidateAll replaces this initial all-ones value.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public FragmentPodcastSeasonPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 is the number of view slots, indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentPodcastSeasonPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the full-rebind bit remains, and
                // executeBindings treats that as if every variable had changed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match those each setter passes to notifyPropertyChanged. An unknown id leaves
        // state untouched and returns false, and a value of the wrong type throws
        // ClassCastException.
        if (31 == variableId) {
            setShowEpisodesLabel((Boolean) variable);
        }
        else if (32 == variableId) {
            setShowLoadMoreEpisodes((Boolean) variable);
        }
        else if (13 == variableId) {
            setListener((PodcastEpisodeInteractionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowEpisodesLabel(@Nullable Boolean ShowEpisodesLabel) {
        this.mShowEpisodesLabel = ShowEpisodesLabel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setShowLoadMoreEpisodes(@Nullable Boolean ShowLoadMoreEpisodes) {
        this.mShowLoadMoreEpisodes = ShowLoadMoreEpisodes;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable PodcastEpisodeInteractionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The listener bit triggers no view change: the click callback reads mListener at
            // click time, so a new listener takes effect without rebinding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs during binding leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showEpisodesLabel = mShowEpisodesLabel;
        Boolean showLoadMoreEpisodes = mShowLoadMoreEpisodes;
        PodcastEpisodeInteractionListener listener = mListener;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowEpisodesLabel = false;
        int showLoadMoreEpisodesViewVISIBLEViewGONE = 0;
        int showEpisodesLabelViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowLoadMoreEpisodes = false;

        // 0x9 matches when the label flag changed or a full rebind was asked. For example, dirty
        // 0x1 with a null value unboxes to false, and the label becomes GONE.
        if ((dirtyFlags & 0x9L) != 0) {

                    // read ViewDataBinding.safeUnbox(showEpisodesLabel)
                    androidxDatabindingViewDataBindingSafeUnboxShowEpisodesLabel = ViewDataBinding.safeUnbox(showEpisodesLabel);
                if((dirtyFlags & 0x9L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxShowEpisodesLabel) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(showEpisodesLabel) ? View.VISIBLE : View.GONE
                    showEpisodesLabelViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowEpisodesLabel) ? (View.VISIBLE) : (View.GONE));
        }
        // 0xa matches when the load-more flag changed or a full rebind was asked; for example,
        // dirty 0x2 with true makes the button VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {

                    // read ViewDataBinding.safeUnbox(showLoadMoreEpisodes)
                    androidxDatabindingViewDataBindingSafeUnboxShowLoadMoreEpisodes = ViewDataBinding.safeUnbox(showLoadMoreEpisodes);
                if((dirtyFlags & 0xaL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxShowLoadMoreEpisodes) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(showLoadMoreEpisodes) ? View.VISIBLE : View.GONE
                    showLoadMoreEpisodesViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowLoadMoreEpisodes) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setVisibility(showEpisodesLabelViewVISIBLEViewGONE);
        }
        // The click listener is attached only on a full rebind, because the callback object never
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback39);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView2.setVisibility(showLoadMoreEpisodesViewVISIBLEViewGONE);
        }
    }

    /**
     * sourceId is not checked, since the only callback registered uses id 1. A click with no
     * listener set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        PodcastEpisodeInteractionListener listener = mListener;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            listener.onLoadMoreEpisodes();
        }
    }
}
