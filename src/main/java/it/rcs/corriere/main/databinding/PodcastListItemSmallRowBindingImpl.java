/*
 * Keeps a small podcast row in step with a PodcastItem and a click listener. Each setter stores
 * its value, sets a dirty bit and requests a rebind; executeBindings later takes and clears those
 * bits under the object lock and writes the title, the image and the title's visibility into the
 * views. The card image and the title both send their clicks through numbered OnClickListener
 * callbacks into _internalCallbackOnClick, which reads the listener and the podcast at the moment
 * of the tap. Bit 0x1 marks the podcast, 0x2 the listener and 0x4 a full refresh; the listener bit
 * alone changes no view, since the listener is read only when a click arrives.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PodcastListItemSmallRowBindingImpl extends PodcastListItemSmallRowBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback15;

    /**
     * The 4 is the number of view slots mapBindings fills: index 0 is the root ConstraintLayout, 1
     * the card, 2 the image and 3 the title, matching the casts in the private constructor.
     */
    public PodcastListItemSmallRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PodcastListItemSmallRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views in the inflated layout.
        this.cardImagePodcast.setTag(null);
        this.imagePodcast.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        mCallback15 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings fills all views and attaches the
        // click listeners; the all-ones field initializer has already run by this point and is
        // replaced with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: a full refresh replaces any pending bits, because bit
                // 0x4 alone makes executeBindings run every step.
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

    /**
     * Returns false for an unknown id so the caller can tell the variable was not applied; ids 24
     * and 13 match the ids the setters pass to notifyPropertyChanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setPodcast((it.rcs.corriere.views.audio.model.PodcastItem) variable);
        }
        else if (13 == variableId) {
            setListener((it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPodcast(@Nullable it.rcs.corriere.views.audio.model.PodcastItem Podcast) {
        this.mPodcast = Podcast;
        synchronized(this) {
            // OR keeps bits from earlier calls that are not yet bound, so several setter calls
            // before the next pass are handled by one executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a setter that runs during this
            // pass sets its bit in the emptied field and gets its own later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        it.rcs.corriere.views.audio.model.PodcastItem podcast = mPodcast;
        java.lang.String podcastImageUrl = null;
        java.lang.String podcastTitle = null;
        boolean podcastTitleIsEmpty = false;
        int podcastTitleEmptyViewGONEViewVISIBLE = 0;
        it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listener = mListener;

        // Runs for bit 0x1 or 0x4. Example: after the first bind, setPodcast leaves 0x1, so 0x1 &
        // 0x5 is nonzero and the views reload, while 0x1 & 0x4 is zero and the click listeners are
        // not set again.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null podcast, title and image URL both stay null, so the title ends up
                // empty and hidden and loadImage receives null.
                if (podcast != null) {
                    // read podcast.title
                    podcastTitle = podcast.getTitle();
                    // read podcast.imageUrl
                    podcastImageUrl = podcast.getImageUrl();
                }


                // read TextUtils.isEmpty(podcast.title)
                podcastTitleIsEmpty = android.text.TextUtils.isEmpty(podcastTitle);
                if((dirtyFlags & 0x5L) != 0) {
                    if(podcastTitleIsEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read TextUtils.isEmpty(podcast.title) ? View.GONE : View.VISIBLE
                podcastTitleEmptyViewGONEViewVISIBLE = ((podcastTitleIsEmpty) ? (8) : (0));
        }
        // The listener objects never change after construction, so they are attached only on a
        // full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cardImagePodcast.setOnClickListener(mCallback14);
            this.textTitle.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            it.rcs.corriere.utils.BindingAdaptersKt.loadImage(this.imagePodcast, podcastImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, podcastTitle);
            this.textTitle.setVisibility(podcastTitleEmptyViewGONEViewVISIBLE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listener = null;
        // podcast
        it.rcs.corriere.views.audio.model.PodcastItem podcast = null;



        switch(sourceId) {
            // Card tap. Both cases pass the current podcast, which may be null, and do nothing
            // when no listener is set.
            case 1: {
                // listener
                listener = mListener;
                // podcast
                podcast = mPodcast;


                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.onPodcastItemClick(podcast);
                }
                break;
            }
            // Title tap, handled the same way as the card.
            case 2: {
                // listener
                listener = mListener;
                // podcast
                podcast = mPodcast;


                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.onPodcastItemClick(podcast);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
