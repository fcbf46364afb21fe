/*
 * Keeps the description row's views in step with mDetailRow, using bits in mDirtyFlags to record
 * pending work. setDetailRow sets 0x1 and invalidateAll sets 0x2, and each requests a rebind.
 * Later, executeBindings takes and clears the mask under the object's lock, reads the row once,
 * derives each view's text and visibility, and applies them all whenever 0x3 matches. Higher bits
 * are ORed only into the local copy inside executeBindings and are never stored back.
 */
package it.rcs.corriere.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PodcastDescriptionItemBindingImpl extends PodcastDescriptionItemBinding {

    /**
     * Both stay null: this layout has no included layouts and no views that are looked up only by
     * id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root ConstraintLayout. It is held only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PodcastDescriptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array: 0 root, 1 author, 2 date, 3 description, 4 divider.
        // The private constructor casts these slots in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PodcastDescriptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared once the views are mapped. setRootTag then ties this binding to the
        // root view.
        this.dividerBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textAuthor.setTag(null);
        this.textDate.setTag(null);
        this.textDescription.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views reflect the row held at that moment (null until
        // setDetailRow runs).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits. executeBindings tests with
                // 0x3, so 0x2 alone refreshes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id for detailRow, the same id passed to notifyPropertyChanged. Any other id
        // returns false and the value is ignored; a value of the wrong type throws
        // ClassCastException.
        if (5 == variableId) {
            setDetailRow((it.rcs.corriere.views.audio.model.PodcastDetailRow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetailRow(@Nullable it.rcs.corriere.views.audio.model.PodcastDetailRow DetailRow) {
        // The field is written outside the lock; only the mask update is synchronized.
        this.mDetailRow = DetailRow;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the mask in one synchronized step means a setter that runs during
        // this pass leaves its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean detailRowAvailable = false;
        java.lang.String detailRowAvailableFromDate = null;
        java.lang.String detailRowAuthor = null;
        java.lang.String detailRowDescription = null;
        boolean detailRowSeparator = false;
        boolean isEmptyDetailRowDescription = false;
        boolean isEmptyDetailRowAuthor = false;
        boolean hasAvailableFromDate = false;
        int dividerBottomVisibility = 0;
        int textAuthorVisibility = 0;
        int textDateVisibility = 0;
        int textDescriptionVisibility = 0;
        // Read once into a local, so the whole pass works from one row even if setDetailRow
        // replaces it meanwhile.
        it.rcs.corriere.views.audio.model.PodcastDetailRow detailRow = mDetailRow;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null row every local keeps its default. Traced through: author and
                // description are GONE (isEmpty(null) is true), the date is GONE (available is
                // false), and the divider is INVISIBLE.
                if (detailRow != null) {
                    // read detailRow.availableFromDate
                    detailRowAvailableFromDate = detailRow.getAvailableFromDate();
                    // read detailRow.isAvailable
                    detailRowAvailable = detailRow.isAvailable();
                    // read detailRow.description
                    detailRowDescription = detailRow.getDescription();
                    // read detailRow.separator
                    detailRowSeparator = detailRow.getSeparator();
                    // read detailRow.author
                    detailRowAuthor = detailRow.getAuthor();
                }
            // The bits ORed into the local mask here and in the blocks below record which branch
            // was taken. Only 0x200 (row available) is read again, at the next if.
            if((dirtyFlags & 0x3L) != 0) {
                if(detailRowAvailable) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailRowSeparator) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // TextUtils.isEmpty treats both null and "" as empty.
                isEmptyDetailRowDescription = android.text.TextUtils.isEmpty(detailRowDescription);
                // read detailRow.separator ? View.VISIBLE : View.INVISIBLE
                dividerBottomVisibility = ((detailRowSeparator) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                isEmptyDetailRowAuthor = android.text.TextUtils.isEmpty(detailRowAuthor);
            if((dirtyFlags & 0x3L) != 0) {
                if(isEmptyDetailRowDescription) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isEmptyDetailRowAuthor) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read TextUtils.isEmpty(detailRow.description) ? View.GONE : View.VISIBLE
                textDescriptionVisibility = ((isEmptyDetailRowDescription) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(detailRow.author) ? View.GONE : View.VISIBLE
                textAuthorVisibility = ((isEmptyDetailRowAuthor) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The date is inspected only for an available row. For an unavailable row
        // hasAvailableFromDate stays false.
        if ((dirtyFlags & 0x200L) != 0) {

                // read !TextUtils.isEmpty(detailRow.availableFromDate)
                hasAvailableFromDate = !android.text.TextUtils.isEmpty(detailRowAvailableFromDate);
        }

        // Example: available with date "" gives false and the date is GONE; available with a
        // non-empty date gives VISIBLE; unavailable gives GONE whatever the date.
        if ((dirtyFlags & 0x3L) != 0) {

                // read detailRow.isAvailable ? !TextUtils.isEmpty(detailRow.availableFromDate) : false
                hasAvailableFromDate = ((detailRowAvailable) ? (hasAvailableFromDate) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                if(hasAvailableFromDate) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // the date is shown only for available rows with a date
                textDateVisibility = ((hasAvailableFromDate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Text is set even on views made GONE, so a hidden view still holds the current row's
        // value.
        if ((dirtyFlags & 0x3L) != 0) {

            this.dividerBottom.setVisibility(dividerBottomVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAuthor, detailRowAuthor);
            this.textAuthor.setVisibility(textAuthorVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDate, detailRowAvailableFromDate);
            this.textDate.setVisibility(textDateVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDescription, detailRowDescription);
            this.textDescription.setVisibility(textDescriptionVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
