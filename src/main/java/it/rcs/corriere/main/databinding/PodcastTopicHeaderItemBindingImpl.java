/*
 * Shows a topic header with a title, a subtitle that is hidden when empty, and an arrow whose
 * visibility follows arrowVisible, and reports taps on the arrow together with the stored JSON
 * URL. Setters mark bits 0x1 to 0x10 in mDirtyFlags and request a rebind, and invalidateAll sets
 * 0x20. executeBindings takes the bits and writes only the views whose masks match. The listener
 * and URL are read at tap time, so changing them schedules a pass that updates no view.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click Listener so the callback built in the constructor can send arrow taps back
 * into _internalCallbackOnClick.
 */
public class PodcastTopicHeaderItemBindingImpl extends PodcastTopicHeaderItemBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all four views carry binding tags, so no lookup by id is needed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback23;

    public PodcastTopicHeaderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PodcastTopicHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, slot 1 the title, slot 2 the arrow and slot 3 the subtitle;
        // they are passed in the order of the base constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.imageArrow.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textSubtitle.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        // Runs after every field and the callback are assigned, so the first pass can use them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single full-refresh bit, which every
                // mask in executeBindings includes.
                mDirtyFlags = 0x20L;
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

    /**
     * Maps variable ids 2, 35, 13, 12 and 34 to the matching setters and returns false for any
     * other id; a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setArrowVisible((java.lang.Boolean) variable);
        }
        else if (35 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setListener((it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener) variable);
        }
        else if (12 == variableId) {
            setJsonUrl((java.lang.String) variable);
        }
        else if (34 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setArrowVisible(@Nullable java.lang.Boolean ArrowVisible) {
        this.mArrowVisible = ArrowVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is in no mask in executeBindings, because the listener is read only when the arrow
     * is tapped.
     */
    public void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Like the listener, the URL is read only at tap time, so bit 0x8 causes no view update.
     */
    public void setJsonUrl(@Nullable java.lang.String JsonUrl) {
        this.mJsonUrl = JsonUrl;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the setters' lock, so bits a setter marks during this
        // pass wait for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean arrowVisible = mArrowVisible;
        java.lang.String title = mTitle;
        it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listener = mListener;
        int arrowVisibleVisibleViewGONE = 0;
        java.lang.String subtitle = mSubtitle;
        int subtitleSubtitleVisibleViewGONE = 0;
        // This one Boolean local holds first the unboxed arrow flag and then the subtitle empty
        // test; each visibility is computed right after the value it needs, so reusing the local
        // does not mix them.
        java.lang.Boolean arrowVisible_1 = false;

        // safeUnbox makes a null arrowVisible false, so the arrow stays GONE until true is set.
        if ((dirtyFlags & 0x21L) != 0) {
            // arrowVisible
            arrowVisible_1 = androidx.databinding.ViewDataBinding.safeUnbox(arrowVisible);
            if((dirtyFlags & 0x21L) != 0) {
                if(arrowVisible_1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // arrowVisible ? View.VISIBLE : View.GONE
            arrowVisibleVisibleViewGONE = (arrowVisible_1) ? View.VISIBLE : View.GONE;
        }
        // Example: a null or empty subtitle gives GONE, while "News" gives VISIBLE with that text;
        // the text is written even when the view is hidden.
        if ((dirtyFlags & 0x30L) != 0) {
            // read TextUtils.isEmpty(subtitle)
            arrowVisible_1 = android.text.TextUtils.isEmpty(subtitle);
            if((dirtyFlags & 0x30L) != 0) {
                if(arrowVisible_1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // read TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE
            subtitleSubtitleVisibleViewGONE = (arrowVisible_1) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.imageArrow.setVisibility(arrowVisibleVisibleViewGONE);
        }
        // The arrow click callback is attached only on a full refresh, since the callback object
        // never changes.
        if ((dirtyFlags & 0x20L) != 0) {
            this.imageArrow.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSubtitle, subtitle);
            this.textSubtitle.setVisibility(subtitleSubtitleVisibleViewGONE);
        }
        // The title is written when its own bit or the full-refresh bit is set; a null title goes
        // to the text adapter as it is.
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, title);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listener = mListener;
        // jsonUrl
        java.lang.String jsonUrl = mJsonUrl;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        // A tap with no listener set does nothing; when one is set, the current jsonUrl is passed
        // even if it is null.
        if (listenerJavaLangObjectNull) {




            listener.onTopicSectionClick(jsonUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): arrowVisible
        flag 1 (0x2L): title
        flag 2 (0x4L): listener
        flag 3 (0x8L): jsonUrl
        flag 4 (0x10L): subtitle
        flag 5 (0x20L): null
        flag 6 (0x40L): (arrowVisible) ? (View.VISIBLE) : (View.GONE)
        flag 7 (0x80L): (arrowVisible) ? (View.VISIBLE) : (View.GONE)
        flag 8 (0x100L): TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE
        flag 9 (0x200L): TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
