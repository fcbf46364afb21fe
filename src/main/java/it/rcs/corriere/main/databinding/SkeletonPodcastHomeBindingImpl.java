/*
 * Implements the skeleton binding, which has no variables and no bound expressions. The
 * constructor has mapBindings collect four views into an array: index 0 is the shimmer container,
 * index 1 a LinearLayout, and indexes 2 and 3 two rows bound as RowPodcastHomeSkeletonItemBinding
 * when present. It clears their tags, marks the binding dirty and requests a rebind. A rebind only
 * clears the dirty flags, so hasPendingBindings stays false until invalidateAll runs again. Every
 * read and write of mDirtyFlags is guarded by the instance's monitor.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SkeletonPodcastHomeBindingImpl extends SkeletonPodcastHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings registers no included layouts and no views found only by
        // ID.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final it.rcs.corriere.main.databinding.RowPodcastHomeSkeletonItemBinding mboundView1;
    @Nullable
    private final it.rcs.corriere.main.databinding.RowPodcastHomeSkeletonItemBinding mboundView2;

    public SkeletonPodcastHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the array that mapBindings fills from the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SkeletonPodcastHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[0]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        // A row view missing from the array leaves this field null instead of failing.
        this.mboundView1 = bindings[2] != null ? it.rcs.corriere.main.databinding.RowPodcastHomeSkeletonItemBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView2 = bindings[3] != null ? it.rcs.corriere.main.databinding.RowPodcastHomeSkeletonItemBinding.bind((android.view.View) bindings[3]) : null;
        this.shimmerViewContainer.setTag(null);
        // This stores the binding on the root view, so a later lookup of the binding for that view
        // can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables; any nonzero value makes
                // hasPendingBindings report true.
                mDirtyFlags = 0x1L;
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
            // No variable IDs exist for this layout, and the method returns true whatever ID it
            // receives.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, executing the bindings only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
