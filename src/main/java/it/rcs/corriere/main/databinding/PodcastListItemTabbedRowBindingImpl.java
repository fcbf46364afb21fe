/*
 * Binds a PodcastItem and two listeners into the tabbed podcast row. Setters store a value, OR in
 * a dirty bit (0x1 topic listener, 0x4 podcast, 0x8 podcast listener), notify observers and
 * request a rebind, while invalidateAll sets 0x10 for a full refresh. When bit 0x4 or 0x10 is set,
 * executeBindings takes the bits, works out text and visibilities from the podcast and writes them
 * to the views; it attaches click listeners only on a full refresh. Three click sources lead into
 * _internalCallbackOnClick, which reads the current listeners and podcast when the tap happens.
 * The item position is stored without a dirty bit, so changing it never rebinds.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.PodcastIconType;

public class PodcastListItemTabbedRowBindingImpl extends PodcastListItemTabbedRowBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no binding expressions are listed here so mapBindings can place them
        // in slots 8 to 10; slots 0 to 7 hold the views that carry binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_image_podcast, 8);
        sViewsWithIds.put(R.id.image_podcast, 9);
        sViewsWithIds.put(R.id.layout_buttons, 10);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback17;
    @NonNull
    private final android.view.View.OnClickListener mCallback16;
    @NonNull
    private final android.view.View.OnClickListener mCallback18;

    public PodcastListItemTabbedRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, indexes 0 to 10, which is the highest index in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PodcastListItemTabbedRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot number in each cast decides which view a field receives: slot 8 is the card
        // registered above under R.id.card_image_podcast, and slot 0 is the root container.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared only on views found through binding tags; the card, image and button
        // layout found by id keep their tags.
        this.dividerBottom.setTag(null);
        this.imageCornerBackground.setTag(null);
        this.imageShare.setTag(null);
        this.layoutContainer.setTag(null);
        // Slots 2 and 3 have no public field; they are kept privately because executeBindings and
        // the save click act on them.
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.textAuthor.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 2);
        mCallback16 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        mCallback18 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 3);
        // Sets the flags to 0x10 so the first pass computes every view and attaches all three
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Ids 15, 11, 24 and 14 go to the matching setters; any other id returns false and leaves the
     * binding unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setListenerTopic((it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener) variable);
        }
        else if (11 == variableId) {
            setItemPosition((java.lang.Integer) variable);
        }
        else if (24 == variableId) {
            setPodcast((it.rcs.corriere.views.audio.model.PodcastItem) variable);
        }
        else if (14 == variableId) {
            setListenerPodcast((it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListenerTopic(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener ListenerTopic) {
        this.mListenerTopic = ListenerTopic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Unlike the other setters, this one sets no dirty bit, calls no notifyPropertyChanged and
     * requests no rebind, so a new position shows only through getItemPosition.
     */
    @Override
    public void setItemPosition(@Nullable java.lang.Integer ItemPosition) {
        this.mItemPosition = ItemPosition;
    }
    @Override
    public void setPodcast(@Nullable it.rcs.corriere.views.audio.model.PodcastItem Podcast) {
        this.mPodcast = Podcast;
        synchronized(this) {
            // The podcast is the only variable executeBindings reads for view state; the listener
            // bits 0x1 and 0x8 change nothing on screen, because listeners are read at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setListenerPodcast(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener ListenerPodcast) {
        this.mListenerPodcast = ListenerPodcast;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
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
            // Taking and zeroing the bits under the lock lets a setter called during this pass
            // queue a new pass instead of having its bit wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int podcastIconTypeNONEViewVISIBLEViewGONE = 0;
        int podcastSeparatorViewVISIBLEViewINVISIBLE = 0;
        java.lang.String podcastAuthorJavaLangStringTo = null;
        int podcastAuthorEmptyViewGONEViewVISIBLE = 0;
        boolean podcastIconTypeNONEJavaLangObjectNull = false;
        java.lang.String podcastAuthor = null;
        it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listenerTopic = mListenerTopic;
        boolean podcastSeparator = false;
        it.rcs.corriere.views.audio.model.PodcastItem podcast = mPodcast;
        it.rcs.corriere.views.audio.model.PodcastIconType podcastIconType = null;
        int podcastShareUrlEmptyViewGONEViewVISIBLE = 0;
        java.lang.String podcastTitle = null;
        java.lang.String podcastShareUrl = null;
        boolean podcastAuthorIsEmpty = false;
        int podcastIconTypeNONEViewGONEViewVISIBLE = 0;
        boolean podcastShareUrlIsEmpty = false;
        it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener listenerPodcast = mListenerPodcast;

        // 0x14 is 0x4 (podcast) or 0x10 (full refresh). A change to a listener only, such as 0x8,
        // skips this block and the view writes below.
        if ((dirtyFlags & 0x14L) != 0) {



                // With a null podcast, every string stays null, separator stays false and the icon
                // type stays null.
                if (podcast != null) {
                    // read podcast.title
                    podcastTitle = podcast.getTitle();
                    // read podcast.iconType
                    podcastIconType = podcast.getIconType();
                    // read podcast.shareUrl
                    podcastShareUrl = podcast.getShareUrl();
                    // read podcast.separator
                    podcastSeparator = podcast.getSeparator();
                    // read podcast.author
                    podcastAuthor = podcast.getAuthor();
                }
                if((dirtyFlags & 0x14L) != 0) {
                    if(podcastSeparator) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read podcast.iconType == PodcastIconType.NONE
                podcastIconTypeNONEJavaLangObjectNull = (podcastIconType) == (PodcastIconType.NONE);
                // read TextUtils.isEmpty(podcast.shareUrl)
                podcastShareUrlIsEmpty = android.text.TextUtils.isEmpty(podcastShareUrl);
                // read podcast.separator ? View.VISIBLE : View.INVISIBLE
                podcastSeparatorViewVISIBLEViewINVISIBLE = ((podcastSeparator) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read TextUtils.isEmpty(podcast.author)
                podcastAuthorIsEmpty = android.text.TextUtils.isEmpty(podcastAuthor);
                // read podcast.author + " "
                podcastAuthorJavaLangStringTo = (podcastAuthor) + (" ");
                if((dirtyFlags & 0x14L) != 0) {
                    if(podcastIconTypeNONEJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // read podcast.iconType == PodcastIconType.NONE ? View.GONE : View.VISIBLE
                podcastIconTypeNONEViewGONEViewVISIBLE = ((podcastIconTypeNONEJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                if((dirtyFlags & 0x14L) != 0) {
                    if(podcastShareUrlIsEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x14L) != 0) {
                    if(podcastAuthorIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read podcast.iconType == PodcastIconType.NONE ? View.GONE : View.VISIBLE
                podcastIconTypeNONEViewVISIBLEViewGONE = ((podcastIconTypeNONEJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(podcast.shareUrl) ? View.GONE : View.VISIBLE
                podcastShareUrlEmptyViewGONEViewVISIBLE = ((podcastShareUrlIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(podcast.author) ? View.GONE : View.VISIBLE
                podcastAuthorEmptyViewGONEViewVISIBLE = ((podcastAuthorIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The click listeners are fixed objects, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageShare.setOnClickListener(mCallback18);
            this.layoutContainer.setOnClickListener(mCallback16);
            this.mboundView3.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // INVISIBLE rather than GONE keeps the divider's space in the layout when
            // podcast.separator is false, so rows have the same height with or without it.
            this.dividerBottom.setVisibility(podcastSeparatorViewVISIBLEViewINVISIBLE);
            // The corner background and the icon in slot 2 both become GONE only when iconType is
            // exactly PodcastIconType.NONE; a null icon type, as with a null podcast, is not equal
            // to it and leaves both VISIBLE.
            this.imageCornerBackground.setVisibility(podcastIconTypeNONEViewGONEViewVISIBLE);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconTypeBackground(this.imageCornerBackground, podcastIconType);
            // The share icon is GONE for a null or empty shareUrl, so the user cannot tap click
            // source 3 for such a podcast.
            this.imageShare.setVisibility(podcastShareUrlEmptyViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(podcastIconTypeNONEViewVISIBLEViewGONE);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconType(this.mboundView2, podcastIconType);
            // The author gets a trailing space through string concatenation, so "AB" becomes "AB
            // "; a null author would become "null ", but the next line hides the view because
            // isEmpty(null) is true.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAuthor, podcastAuthorJavaLangStringTo);
            this.textAuthor.setVisibility(podcastAuthorEmptyViewGONEViewVISIBLE);
            // The title is set even when it is null or empty; unlike in the small row, its
            // visibility is never changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, podcastTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listenerPodcast != null
        boolean listenerPodcastJavaLangObjectNull = false;
        // podcast != null
        boolean podcastJavaLangObjectNull = false;
        // listenerTopic != null
        boolean listenerTopicJavaLangObjectNull = false;
        // listenerPodcast
        it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener listenerPodcast = null;
        // listenerTopic
        it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listenerTopic = null;
        // podcast
        it.rcs.corriere.views.audio.model.PodcastItem podcast = null;



        switch(sourceId) {
            // Save toggle from the view in slot 3. The podcast is passed as it is, null included,
            // and only a null listener stops the call.
            case 2: {
                // listenerPodcast
                listenerPodcast = mListenerPodcast;
                // podcast
                podcast = mPodcast;


                // listenerPodcast != null
                listenerPodcastJavaLangObjectNull = (listenerPodcast) != (null);
                if (listenerPodcastJavaLangObjectNull) {


                    listenerPodcast.onEpisodeSaveToggle(podcast);
                }
                break;
            }
            // A tap on the whole row goes to the topic listener, not the podcast listener.
            case 1: {
                // listenerTopic
                listenerTopic = mListenerTopic;
                // podcast
                podcast = mPodcast;


                // listenerTopic != null
                listenerTopicJavaLangObjectNull = (listenerTopic) != (null);
                if (listenerTopicJavaLangObjectNull) {




                    listenerTopic.onPodcastItemClick(podcast);
                }
                break;
            }
            // Share also needs a non-null podcast, because its share URL, title and image URL are
            // read here at tap time rather than taken from the last bind.
            case 3: {
                // listenerPodcast
                listenerPodcast = mListenerPodcast;
                // podcast
                podcast = mPodcast;


                // listenerPodcast != null
                listenerPodcastJavaLangObjectNull = (listenerPodcast) != (null);
                // podcast != null
                podcastJavaLangObjectNull = (podcast) != (null);
                if ((listenerPodcastJavaLangObjectNull) && (podcastJavaLangObjectNull)) {






                    listenerPodcast.onShareClick(podcast.getShareUrl(), podcast.getTitle(), podcast.getImageUrl());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
