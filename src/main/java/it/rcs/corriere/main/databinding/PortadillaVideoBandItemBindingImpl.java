/*
 * Binds the video band by finding the label, image and RecyclerView in a four-slot array. When the
 * model changes, it shows the item's label, and hides both the label and the image when that label
 * is empty. State moves through mDirtyFlags: setModel sets bit 0x1 and asks for a rebind, and
 * invalidateAll sets 0x2. executeBindings takes and clears the flags under a lock before writing
 * views. The RecyclerView is only exposed; nothing here fills it.
 */
package it.rcs.corriere.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;

public class PortadillaVideoBandItemBindingImpl extends PortadillaVideoBandItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is looked up by id, in slot 3. The label and image, which carry
        // bound expressions, are found by their tags in slots 2 and 1, and the root takes slot 0.
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PortadillaVideoBandItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PortadillaVideoBandItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Clears the tags the bound views were found by, after mapBindings has read them.
        this.corriereTvLabel.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the all-ones initializer of mDirtyFlags and replaces it with 0x2, so the
        // first executeBindings still enters the label branch even with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // variable id of "model"
        if (16 == variableId) {
            setModel((it.rcs.corriere.data.dto.news.NoticiaVideoBandItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable it.rcs.corriere.data.dto.news.NoticiaVideoBandItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under the same variable id that setVariable maps to setModel, then
        // schedules executeBindings.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are copied and cleared under the lock, a setModel that arrives during
        // the view writes sets a new flag. It gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelLabel = null;
        boolean modelLabelEmpty = false;
        int androidxDatabindingViewDataBindingSafeUnboxModelLabelCorriereTvLabelAndroidVISIBLEAndroidVISIBLEAndroidVISIBLE = 0;
        it.rcs.corriere.data.dto.news.NoticiaVideoBandItem model = mModel;

        // Mask 0x3 covers both the model bit and the invalidate bit, so either one recomputes the
        // label.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model the label stays null, which TextUtils.isEmpty treats as empty.
                if (model != null) {
                    // read model.label
                    modelLabel = model.getLabel();
                }


                // read TextUtils.isEmpty(model.label)
                modelLabelEmpty = android.text.TextUtils.isEmpty(modelLabel);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelLabelEmpty) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read TextUtils.isEmpty(model.label) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxModelLabelCorriereTvLabelAndroidVISIBLEAndroidVISIBLEAndroidVISIBLE = ((modelLabelEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a label of "Live" gives VISIBLE for both views and sets that text. A null
            // model or an empty label gives GONE for both, and the text is set to null or empty.
            this.corriereTvLabel.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelLabelCorriereTvLabelAndroidVISIBLEAndroidVISIBLEAndroidVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.corriereTvLabel, modelLabel);
            this.imageView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelLabelCorriereTvLabelAndroidVISIBLEAndroidVISIBLEAndroidVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(model.label) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(model.label) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
