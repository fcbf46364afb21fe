/*
 * Implements the podcast band item binding for a layout whose root is a ConstraintLayout. The
 * constructor collects views into a six-slot array through mapBindings, hands five of them to the
 * superclass and marks everything dirty. setModel and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later clears those bits under the lock and copies the model's
 * title and subtitle into the two text views. Access to mDirtyFlags is synchronized on the
 * instance because the flags are set in one place and consumed in another.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;

public class PortadillaPodcastBandItemBindingImpl extends PortadillaPodcastBandItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slot indices to views found by ID: ll_title to 3, ic to 4 and recycler to 5. Slots
        // 0 to 2 hold the root, tvTitle and tvSubtitle, which mapBindings places without an entry
        // here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 3);
        sViewsWithIds.put(R.id.ic, 4);
        sViewsWithIds.put(R.id.recycler, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PortadillaPodcastBandItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the size of the bindings array, one slot per index 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 4 becomes ic, 3 becomes llTitle, 5 becomes recycler, 2 becomes tvSubtitle and 1 becomes
     * tvTitle; the local field count is 0, so no observable fields are tracked.
     */
    private PortadillaPodcastBandItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags of the views placed by mapBindings, so they carry no binding tag of
        // their own once mapped.
        this.mboundView0.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks the initial state dirty so the texts are written on the first binding pass, even
        // with no model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing them, since bit 0x2 alone already lies
                // inside the 0x3 mask that executeBindings checks.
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
        // Only variable ID 16 is accepted; it is routed to setModel and the method returns true,
        // while any other ID leaves state untouched and returns false.
        if (16 == variableId) {
            setModel((it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll. For example, setModel right after
            // construction leaves 0x3, and the next pass rewrites both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags in one locked step, so a setModel arriving during the text
        // updates sets a fresh bit and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelItemSubtitle = null;
        java.lang.String modelItemTitle = null;
        it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both strings stay null and are passed as such to the two text
                // views.
                if (model != null) {
                    // read model.itemTitle
                    modelItemTitle = model.getItemTitle();
                    // read model.itemSubtitle
                    modelItemSubtitle = model.getItemSubtitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, modelItemSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelItemTitle);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
