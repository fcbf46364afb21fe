/*
 * Binds a title string and a nullable separator flag onto a small header layout made of a
 * LinearLayout root, a TextView and a bottom divider ImageView. Each setter stores its value, sets
 * one bit in mDirtyFlags and asks for a rebind. executeBindings later copies and clears those bits
 * under the instance lock, then touches only the views whose inputs changed. An empty or null
 * title hides the TextView with GONE. A separator that is not true hides the divider with
 * INVISIBLE, so the divider still takes up space.
 */
package it.rcs.corriere.main.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PodcastTopicHeaderSmallItemBindingImpl extends PodcastTopicHeaderSmallItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Dirty bits are 0x1 for title, 0x2 for separator and 0x4 for a full refresh. Starting at -1
     * sets every bit until the constructor's invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    public PodcastTopicHeaderSmallItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's three views into an array indexed 0 root, 1 title text
        // and 2 divider. No included layouts or id-only views are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PodcastTopicHeaderSmallItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so onFieldChange never has anything to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.dividerBottom.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so that a later bind lookup for that view can
        // return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone forces both the title and separator branches
                // in executeBindings, because 0x4 falls inside both masks 0x5 and 0x6.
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
        if (35 == variableId) {
            setTitle((String) variable);
        }
        else if (28 == variableId) {
            setSeparator((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setSeparator(@Nullable Boolean Separator) {
        this.mSeparator = Separator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock. A setter that runs during
            // binding therefore sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final String title = mTitle;
        boolean titleEmpty = false;
        final java.lang.Boolean separator = mSeparator;
        // safeUnbox turns a null Boolean into false, so an unset separator behaves like false.
        final boolean separatorBoolean = androidx.databinding.ViewDataBinding.safeUnbox(separator);

        int javaLangObjectsTitleAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int separatorAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 0;

        // Mask 0x5 means the title changed or a full refresh is pending. Example: setTitle("")
        // leaves 0x1 set, isEmpty is true, and the TextView gets empty text and visibility 8
        // (GONE). The divider is untouched because bits 0x2 and 0x4 are clear.
        if ((dirtyFlags & 0x5L) != 0) {
            titleEmpty = TextUtils.isEmpty(title);
            if ((dirtyFlags & 0x5L) != 0) {
                if(titleEmpty) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

                if(titleEmpty) {
                    javaLangObjectsTitleAndroidViewViewGONEAndroidViewViewVISIBLE = 8;
                }
                else {
                    javaLangObjectsTitleAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if(separatorBoolean) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }

                // true gives 0 (VISIBLE), while false or null gives 4 (INVISIBLE).
                if(separatorBoolean) {
                    separatorAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 0;
                }
                else {
                    separatorAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 4;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.dividerBottom.setVisibility(separatorAndroidViewViewINVISIBLEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
            this.mboundView1.setVisibility(javaLangObjectsTitleAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
