/*
 * Stores the four bindable values, records which ones changed as bits in mDirtyFlags, and updates
 * only the affected views in executeBindings. Each setter stores its value, ORs in its bit,
 * notifies observers and requests a rebind, while invalidateAll sets the all-views bit instead.
 * executeBindings snapshots and clears the flags, writes text and visibility for the title, author
 * and transcription views, and on a full pass also wires the two click listeners. Clicks arrive in
 * _internalCallbackOnClick, which reads the listener at click time.
 */
package it.rcs.corriere.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;
import it.rcs.corriere.main.generated.callback.OnClickListener;
import it.rcs.corriere.views.audio.view.detail.dialog.PodcastTranscriptionBottomDialogFragment;

public class FragmentPodcastTranscriptionBindingImpl extends FragmentPodcastTranscriptionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the three id-found views to slots 6–8 of the bindings array. Slots 0–5 are filled
        // from the tagged views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_gradient, 6);
        sViewsWithIds.put(R.id.background_plain, 7);
        sViewsWithIds.put(R.id.text_transcription_title, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public FragmentPodcastTranscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has nine slots: 0 is the root ConstraintLayout, 1–5 are the tagged views, and
        // 6–8 are the id-mapped views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPodcastTranscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable objects are tracked, which is also why
        // onFieldChange returns false. Slot order must match the abstract constructor's
        // parameters: 6, 7, 1, 3, 5, 2, 8.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the lookup tags once the views are resolved, and setRootTag then ties the root
        // view to this binding.
        this.imageArrowDown.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textAuthor.setTag(null);
        this.textClose.setTag(null);
        this.textPodcastTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        // Schedules the first full bind, so the views show the initial null values and receive
        // their click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone selects every branch of
                // executeBindings: each mask (0x10, 0x12, 0x14, 0x18) includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including the all-ones starting value before the
            // constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids are the same ones the setters pass to notifyPropertyChanged. An unknown id
        // changes nothing and returns false, and a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // listener
        if (13 == variableId) {
            setListener((PodcastTranscriptionBottomDialogFragment.PodcastTranscriptionListener) variable);
        }
        // transcription
        else if (36 == variableId) {
            setTranscription((String) variable);
        }
        // title
        else if (35 == variableId) {
            setTitle((String) variable);
        }
        // author
        else if (3 == variableId) {
            setAuthor((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable PodcastTranscriptionBottomDialogFragment.PodcastTranscriptionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is in no mask of executeBindings, so a new listener updates no view. It
            // still takes effect because clicks read mListener when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setTranscription(@Nullable String Transcription) {
        this.mTranscription = Transcription;
        synchronized(this) {
            // Bit 0x2 together with 0x10 forms the 0x12 mask that rewrites the transcription text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setAuthor(@Nullable String Author) {
        this.mAuthor = Author;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the flags under the lock, so a setter called during this pass
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        it.rcs.corriere.views.audio.view.detail.dialog.PodcastTranscriptionBottomDialogFragment.PodcastTranscriptionListener listener = mListener;
        java.lang.String transcription = mTranscription;
        java.lang.String titleValue = mTitle;
        int titleTextViewVISIBLETitleIsEmptyVISIBLETitleIsEmptyGONE = 0;
        java.lang.String authorValue = mAuthor;
        int authorTextViewVISIBLEAuthorIsEmptyVISIBLEAuthorIsEmptyGONE = 0;
        boolean authorIsEmpty = false;
        boolean titleIsEmpty = false;

        // Title visibility follows TextUtils.isEmpty, which is true for null or "". A title of ""
        // yields GONE and takes no layout space, while "Ep 1" yields VISIBLE.
        if ((dirtyFlags & 0x14L) != 0) {

                    // read TextUtils.isEmpty(title)
                    titleIsEmpty = android.text.TextUtils.isEmpty(titleValue);
                if((dirtyFlags & 0x14L) != 0) {
                    if(titleIsEmpty) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }

                    // hide the title when it is empty
                    titleTextViewVISIBLETitleIsEmptyVISIBLETitleIsEmptyGONE = ((titleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The author follows the same rule: null or empty hides textAuthor with GONE.
        if ((dirtyFlags & 0x18L) != 0) {

                    // read TextUtils.isEmpty(author)
                    authorIsEmpty = android.text.TextUtils.isEmpty(authorValue);
                if((dirtyFlags & 0x18L) != 0) {
                    if(authorIsEmpty) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }

                    // hide the author when it is empty
                    authorTextViewVISIBLEAuthorIsEmptyVISIBLEAuthorIsEmptyGONE = ((authorIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only a full invalidation reattaches the click listeners and reapplies underlineText to
        // the close text, so the individual setters never repeat this work.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageArrowDown.setOnClickListener(mCallback2);
            this.textClose.setOnClickListener(mCallback3);
            it.rcs.corriere.utils.BindingAdaptersKt.underlineText(this.textClose, true);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // mboundView4 is the transcription text view from slot 4, which has no public field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, transcription);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAuthor, authorValue);
            this.textAuthor.setVisibility(authorTextViewVISIBLEAuthorIsEmptyVISIBLEAuthorIsEmptyGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPodcastTitle, titleValue);
            this.textPodcastTitle.setVisibility(titleTextViewVISIBLETitleIsEmptyVISIBLETitleIsEmptyGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        it.rcs.corriere.views.audio.view.detail.dialog.PodcastTranscriptionBottomDialogFragment.PodcastTranscriptionListener listener = mListener;
        // Both sources call onCloseTranscription, so the arrow and the close text behave the same.
        // With a null listener the click does nothing.
        switch(sourceId) {
            case 1: {
                boolean listenerJavaLangObjectNull = false;

                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onCloseTranscription();
                }
                break;
            }
            case 2: {
                boolean listenerJavaLangObjectNull = false;

                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onCloseTranscription();
                }
                break;
            }
        }
        return;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
