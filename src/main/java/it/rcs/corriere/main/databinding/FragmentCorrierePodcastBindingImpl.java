/*
 * Implements the podcast binding with a dirty-flag scheme. Setting navControllerTag or calling
 * invalidateAll marks bits in mDirtyFlags and requests a rebind. executeBindings later reads and
 * clears those bits and copies the tag onto podcastNavHostFragment. Every read and write of the
 * flags happens inside synchronized(this), so each update and the read-and-clear step share one
 * lock.
 */
package it.rcs.corriere.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public class FragmentCorrierePodcastBindingImpl extends FragmentCorrierePodcastBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentCorrierePodcastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array from the root with no includes and no id-only views,
        // and slot 0 is then cast to the container passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentCorrierePodcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 fits onFieldChange always returning false: no observable fields
        // are watched for changes.
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[0]
            );
        this.podcastNavHostFragment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-ones starting value, so the first executeBindings
                // after construction finds a dirty bit. It then sets the tag, to null if
                // setNavControllerTag was never called.
                mDirtyFlags = 0x2L;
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
        // Only variable id 17 is handled, the same id setNavControllerTag reports to
        // notifyPropertyChanged. Other ids return false so the caller can tell nothing was set,
        // and a non-String value for id 17 throws ClassCastException.
        if (17 == variableId) {
            setNavControllerTag((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNavControllerTag(@Nullable java.lang.String NavControllerTag) {
        this.mNavControllerTag = NavControllerTag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setter call that lands
            // afterwards sets a fresh bit and triggers another pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String navControllerTag = mNavControllerTag;
        // The mask 0x3 covers both bits, so either a new tag or a full invalidate applies it. For
        // example, flags 0x1 give 0x1 & 0x3 = 0x1, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
            this.podcastNavHostFragment.setTag(navControllerTag);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navControllerTag
        flag 1 (0x2L): null
    flag mapping end*/
}
