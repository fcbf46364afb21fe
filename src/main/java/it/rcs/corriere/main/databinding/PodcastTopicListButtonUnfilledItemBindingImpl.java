/*
 * Pushes button text, the separator flag and the JSON URL onto the unfilled button item and relays
 * button clicks to a listener. Each setter saves its value, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings takes and clears those bits under the lock and refreshes only
 * the views tied to them. A null or empty JSON URL makes the root LinearLayout GONE, and the
 * divider is INVISIBLE unless separator is true. The listener and URL are read at click time, so
 * changes to them apply to the next click without waiting for a rebind.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener;

public class PodcastTopicListButtonUnfilledItemBindingImpl extends PodcastTopicListButtonUnfilledItemBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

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
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    /**
     * Bits are 0x1 button text, 0x2 listener, 0x4 JSON URL, 0x8 separator and 0x10 full refresh.
     * Starting at -1 marks everything until invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public PodcastTopicListButtonUnfilledItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root LinearLayout, 1 the button and 2 the
        // divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PodcastTopicListButtonUnfilledItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.buttonAction.setTag(null);
        this.dividerBottom.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback50 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside every mask executeBindings checks (0x10, 0x11, 0x14, 0x18), so
                // a full pass refreshes the click handler, the text, the divider and the root
                // visibility.
                mDirtyFlags = 0x10L;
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
        if (4 == variableId) {
            setButtonText((String) variable);
        }
        else if (13 == variableId) {
            setListener((PodcastTopicInteractionListener) variable);
        }
        else if (12 == variableId) {
            setJsonUrl((String) variable);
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
    public void setButtonText(@Nullable String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable PodcastTopicInteractionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No branch in executeBindings depends on 0x2 alone, because the listener is consulted
            // only when a click occurs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setJsonUrl(@Nullable String JsonUrl) {
        this.mJsonUrl = JsonUrl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSeparator(@Nullable Boolean Separator) {
        this.mSeparator = Separator;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under one lock means a setter racing with binding leaves a bit
            // behind for the next pass rather than losing it.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final String buttonText = mButtonText;
        final it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listener = mListener;
        final java.lang.Boolean separator = mSeparator;
        final java.lang.String jsonUrlBinding = mJsonUrl;
        boolean jsonUrlBindingBoolean = false;
        final boolean separatorBoolean = androidx.databinding.ViewDataBinding.safeUnbox(separator);

        int javaLangObjectsJsonUrlBindingAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int separatorAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 0;

        // Mask 0x14 means the JSON URL changed or a full refresh is pending. Example:
        // setJsonUrl("") sets 0x4, isEmpty is true, and the root gets 8 (GONE). A non-empty URL
        // gives 0 (VISIBLE).
        if ((dirtyFlags & 0x14L) != 0) {
            jsonUrlBindingBoolean = android.text.TextUtils.isEmpty(jsonUrlBinding);
            if ((dirtyFlags & 0x14L) != 0) {
                if(jsonUrlBindingBoolean) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }

                if(jsonUrlBindingBoolean) {
                    javaLangObjectsJsonUrlBindingAndroidViewViewGONEAndroidViewViewVISIBLE = 8;
                }
                else {
                    javaLangObjectsJsonUrlBindingAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
                }
        }
        // Mask 0x18 means the separator changed or a full refresh is pending. true gives 0
        // (VISIBLE), while false or null gives 4 (INVISIBLE), so the divider still occupies its
        // space.
        if ((dirtyFlags & 0x18L) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                if(separatorBoolean) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }

                if(separatorBoolean) {
                    separatorAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 0;
                }
                else {
                    separatorAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 4;
                }
        }
        // Runs only on a full refresh, as triggered from the constructor, so the handler is
        // attached once and kept.
        if ((dirtyFlags & 0x10L) != 0) {
            this.buttonAction.setOnClickListener(mCallback50);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonAction, buttonText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.dividerBottom.setVisibility(separatorAndroidViewViewINVISIBLEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView0.setVisibility(javaLangObjectsJsonUrlBindingAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        final java.lang.String jsonUrl = mJsonUrl;
        final it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listener = mListener;
        final boolean listenerJavaLangObjectNull = (listener) != (null);



        if(listenerJavaLangObjectNull) {


            listener.onButtonClick(jsonUrl);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
