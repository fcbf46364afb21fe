/*
 * Concrete binding for fragment_podcast_detail: the constructor maps the inflated tree into six
 * slots, wraps the included layouts and stores them in the base class fields. A bitmask of dirty
 * flags records what needs rebinding; invalidateAll and changes in the included skeleton binding
 * set flags and request a rebind, and executeBindings clears them and forwards to the skeleton.
 * This class binds no expressions of its own, so each rebind only drives the included skeleton
 * binding.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPodcastDetailBindingImpl extends FragmentPodcastDetailBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots match the six entries mapBindings fills; slot 0 is the root, and the
        // skeleton_podcast_home include under it goes to slot 2 as a nested binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"skeleton_podcast_home"},
            new int[] {2},
            new int[] {it.rcs.corriere.main.R.layout.skeleton_podcast_home});
        // Maps view IDs to slots: layout_error to 1, the two backgrounds to 3 and 4, the scroll
        // container to 5; these numbers match the indices read in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(it.rcs.corriere.main.R.id.layout_error, 1);
        sViewsWithIds.put(it.rcs.corriere.main.R.id.background_gradient, 3);
        sViewsWithIds.put(it.rcs.corriere.main.R.id.background_plain, 4);
        sViewsWithIds.put(it.rcs.corriere.main.R.id.layout_scroll_view, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPodcastDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPodcastDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, for the one observed field, layoutSkeleton at local
        // field 0; the error view is wrapped with UeCmsItemErrorBinding.bind only if slot 1 was
        // filled, otherwise null is passed.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (bindings[1] != null) ? it.rcs.corriere.main.databinding.UeCmsItemErrorBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[5]
            , (it.rcs.corriere.main.databinding.SkeletonPodcastHomeBinding) bindings[2]
            );
        // Registers the included skeleton so that its changes are routed to onFieldChange with
        // local field 0.
        setContainedBinding(this.layoutSkeleton);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root ConstraintLayout once mapping has used it.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root as a tag so it can be retrieved from the view later.
        setRootTag(root);
        // Replaces the all-bits initial value of mDirtyFlags with flag 1 and schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting exactly flag 1 (0x2) discards any pending flag 0; the included skeleton
                // is invalidated separately so it rebinds as well.
                mDirtyFlags = 0x2L;
        }
        layoutSkeleton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, since executeBindings
        // forwards to it.
        if (layoutSkeleton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable ID and value without storing it, as no expression in this binding
        // reads a variable.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutSkeleton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSkeleton((it.rcs.corriere.main.databinding.SkeletonPodcastHomeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutSkeleton(it.rcs.corriere.main.databinding.SkeletonPodcastHomeBinding LayoutSkeleton, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field ID 0 stands for a change to the whole included binding; flag 0
                        // (0x1) is set and true is returned so the base class requests a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before binding, so a change arriving during
            // executeBindingsOn sets a fresh flag for the next pass.
            mDirtyFlags = 0;
        }
        // Only the skeleton include is executed, as there is nothing else to bind here.
        executeBindingsOn(layoutSkeleton);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutSkeleton
        flag 1 (0x2L): null
    flag mapping end*/
}
