/*
 * Keeps a single string, navControllerTag, and copies it onto the nav host fragment container as
 * that view's tag. Setting the variable stores it, marks bit 0x1 dirty and asks for a rebind,
 * while invalidateAll marks bit 0x2 instead. executeBindings later takes and clears the flags
 * under the object lock and writes the tag when either bit is set. The constructor gets the root,
 * nav host and toolbar views from mapBindings before the first invalidateAll.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.rcs.corriere.main.R;

public class ActivityPodcastNotificationDetailBindingImpl extends ActivityPodcastNotificationDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is found by id. It lands in slot 2 of the three-slot array that
        // mapBindings fills, which matches the cast in the private constructor.
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPodcastNotificationDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityPodcastNotificationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and nav host tags are reset here, so afterwards the nav host's tag only ever
        // holds what executeBindings writes.
        this.mboundView0.setTag(null);
        this.podcastNotificationNavHostFragment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags instead of OR-ing them. 0x2 alone passes the 0x3 test in
                // executeBindings, so the next pass rewrites the tag even if navControllerTag was
                // never set, and in that case it writes null.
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
        // 17 is the generated id of the navControllerTag variable
        if (17 == variableId) {
            setNavControllerTag((java.lang.String) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that the variable does not belong
            // to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNavControllerTag(@Nullable java.lang.String NavControllerTag) {
        // The field is written before the lock is taken, and executeBindings reads it after
        // releasing the lock, so a rebind uses whatever value was stored last.
        this.mNavControllerTag = NavControllerTag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, a setter that runs during this pass
            // sets its bit again and gets its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.String navControllerTag = mNavControllerTag;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
        // tag is written.
        if ((dirtyFlags & 0x3L) != 0) {
            this.podcastNotificationNavHostFragment.setTag(navControllerTag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navControllerTag
        flag 1 (0x2L): null
    flag mapping end*/
}
