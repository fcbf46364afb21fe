/*
 * Binds the saved-content section's load-more button: a Boolean flag controls its visibility and a
 * LoadMoreClickListener receives its clicks. Each setter sets a dirty bit and requests a rebind.
 * executeBindings reads and clears the bits, recomputes visibility when the flag bit or the
 * full-invalidation bit is pending, and attaches the single click callback only on full
 * invalidation. The click path reads the listener held at click time.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;

public class AudioSavedContentSectionLayoutBindingImpl extends AudioSavedContentSectionLayoutBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // title and recycler_view take fixed slots 2 and 3; slots 0 and 1 hold the root layout and
        // the button.
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AudioSavedContentSectionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3, one per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AudioSavedContentSectionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        // Source id 1 is the only callback; invalidateAll sets the full bit, so the first pass
        // attaches the callback and sets the visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 is the flag, 0x2 the listener and 0x4 full invalidation, so mask
                // 0x5 means the flag changed or a full pass is due.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false and changes nothing.
        if (32 == variableId) {
            setShowLoadMoreEpisodes((Boolean) variable);
        }
        else if (13 == variableId) {
            setListener((it.rcs.corriere.views.audio.view.listeners.LoadMoreClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowLoadMoreEpisodes(@Nullable Boolean ShowLoadMoreEpisodes) {
        this.mShowLoadMoreEpisodes = ShowLoadMoreEpisodes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.LoadMoreClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is in no mask tested by executeBindings; the listener matters only when the
            // button is clicked.
            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showLoadMoreEpisodes = mShowLoadMoreEpisodes;
        it.rcs.corriere.views.audio.view.listeners.LoadMoreClickListener listener = mListener;
        int showLoadMoreEpisodesViewVISIBLEViewGONE = 0;

        if((dirtyFlags & 0x5L) != 0) {
            // safeUnbox maps null to false, so null or FALSE gives GONE and TRUE gives VISIBLE.
            boolean showLoadMoreEpisodesViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(showLoadMoreEpisodes);
            if(showLoadMoreEpisodesViewGONEViewVISIBLE) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
            // the load-more button is hidden unless more episodes can be loaded
            showLoadMoreEpisodesViewVISIBLEViewGONE = showLoadMoreEpisodesViewGONEViewVISIBLE ? View.VISIBLE : View.GONE;
        }


        // The callback object never changes, so attaching it once per full invalidation is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback49);
        }
        // Visibility is written only when bit 0x1 or 0x4 was taken; a change to the listener alone
        // leaves it untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setVisibility(showLoadMoreEpisodesViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        it.rcs.corriere.views.audio.view.listeners.LoadMoreClickListener listener = mListener;



        listenerJavaLangObjectNull = (listener) != (null);
        // Without a listener the click does nothing.
        if (listenerJavaLangObjectNull) {
            listener.onLoadMore();
        }
    }
    // Listeners
    private final View.OnClickListener mCallback49;
}
