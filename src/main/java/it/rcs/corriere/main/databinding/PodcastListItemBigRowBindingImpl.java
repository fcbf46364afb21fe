/*
 * Binds a PodcastItem to the big podcast row. It locates nine views, keeps a bitmask of which
 * inputs changed, and on each rebind copies the item's image, title, author, duration label,
 * subscription flag and icon type into texts, images and visibilities. setPodcast and setListener
 * set bits and request a rebind; executeBindings drains the mask under the object's lock and does
 * only the work those bits select. Four click wrappers are attached once, on the initial pass.
 * They route taps on the image card, title, author and duration text through
 * _internalCallbackOnClick to the listener's onPodcastItemClick, reading the current item and
 * listener at tap time.
 */
package it.rcs.corriere.main.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.views.audio.model.PodcastIconType;
import it.rcs.corriere.views.audio.model.PodcastItem;

public class PodcastListItemBigRowBindingImpl extends PodcastListItemBigRowBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts and no id-only views are registered, so every entry of the bindings
     * array comes from a binding index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView4 and mboundView8 have no public handle: index 4 is the icon image driven by
     * iconType, and index 8 is the text that shows durationLabel.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Each wrapper pairs this binding with a source id: mCallback19 is id 1, mCallback20 id 2,
     * mCallback21 id 3 and mCallback22 id 4; _internalCallbackOnClick switches on that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * mapBindings walks the root's hierarchy and returns nine slots, one per binding index 0 to 8,
     * which the private constructor casts to the expected view types.
     */
    public PodcastListItemBigRowBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PodcastListItemBigRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array index order differs from the parameter order: 1 is the image card, 5 the
        // subscribers card, 3 the corner background, 2 the podcast image, 7 the author text and 6
        // the title text.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag each view carried for the lookup, so afterwards the views hold no tag
        // from the binding step.
        this.cardImagePodcast.setTag(null);
        this.cardSubscribersOnly.setTag(null);
        this.imageCornerBackground.setTag(null);
        this.imagePodcast.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.textAuthor.setTag(null);
        this.textTitle.setTag(null);
        // setRootTag links the root view back to this binding, so a later lookup on the same root
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback21 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 3);
        mCallback19 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        mCallback20 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 2);
        mCallback22 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 4);
        // Runs last, after every view field and click wrapper has been assigned, so the first
        // scheduled rebind sees them all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4 and overwrites any pending 0x1 or 0x2. That is enough, because the
                // 0x6 mask in executeBindings includes 0x4, so the first pass both reads the
                // podcast and attaches the click wrappers.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, including a lone 0x1 from setListener,
            // even though that bit alone leads to no view work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 13 and 24 are the same ids the two setters pass to notifyPropertyChanged; any other
        // id is not handled and is reported as false.
        boolean variableSet = true;
        if (13 == variableId) {
            setListener((it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener) variable);
        }
        else if (24 == variableId) {
            setPodcast((it.rcs.corriere.views.audio.model.PodcastItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is outside both masks in executeBindings, so no view changes; the click
            // wrappers read mListener on each tap, so a new listener applies from the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setPodcast(@Nullable it.rcs.corriere.views.audio.model.PodcastItem Podcast) {
        this.mPodcast = Podcast;
        synchronized(this) {
            // 0x2 falls inside the 0x6 mask, so the next rebind rereads every field of the item
            // and reapplies every text, image and visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever registered and there is no
        // change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock, then binds outside it. A setter called
            // during binding therefore sets fresh bits and requests another rebind instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int podcastSubscribedOnlyViewVISIBLEViewINVISIBLE = 0;
        int podcastTitleViewVISIBLEViewGONE = 0;
        int podcastDurationLabelViewVISIBLEViewGONE = 0;
        int podcastAuthorViewVISIBLEViewGONE = 0;
        int podcastIconTypeViewVISIBLEViewGONE = 0;
        java.lang.String podcastAuthorString = null;
        java.lang.String podcastDurationLabel = null;
        java.lang.String podcastTitle = null;
        java.lang.String podcastImageUrl = null;
        java.lang.String podcastAuthor = null;
        PodcastIconType podcastIconType = null;
        boolean podcastSubscribedOnly = false;
        // Reads mPodcast once, so every value in this pass comes from the same item even if
        // setPodcast runs meanwhile.
        PodcastItem podcast = mPodcast;

        // Runs for a new podcast (0x2) or the initial pass (0x4). With a null podcast the locals
        // keep their defaults: title, author and duration views become GONE and the subscribers
        // card INVISIBLE. Because a null iconType is not equal to NONE, both icon views become
        // VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

                if (podcast != null) {
                    // read podcast.imageUrl
                    podcastImageUrl = podcast.getImageUrl();
                    // read podcast.subscribedOnly
                    podcastSubscribedOnly = podcast.getSubscribedOnly();
                    // read podcast.title
                    podcastTitle = podcast.getTitle();
                    // read podcast.durationLabel
                    podcastDurationLabel = podcast.getDurationLabel();
                    // read podcast.iconType
                    podcastIconType = podcast.getIconType();
                    // read podcast.author
                    podcastAuthor = podcast.getAuthor();
                }

                if ((dirtyFlags & 0x6L) != 0) {
                    if(podcastSubscribedOnly) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read podcast.subscribedOnly ? View.VISIBLE : View.INVISIBLE
                podcastSubscribedOnlyViewVISIBLEViewINVISIBLE = podcastSubscribedOnly ? View.VISIBLE : View.INVISIBLE;
                // read !android.text.TextUtils.isEmpty(podcast.title) ? View.VISIBLE : View.GONE
                podcastTitleViewVISIBLEViewGONE = !TextUtils.isEmpty(podcastTitle) ? View.VISIBLE : View.GONE;
                // read !android.text.TextUtils.isEmpty(podcast.durationLabel) ? View.VISIBLE : View.GONE
                podcastDurationLabelViewVISIBLEViewGONE = !TextUtils.isEmpty(podcastDurationLabel) ? View.VISIBLE : View.GONE;
                // read podcast.iconType != PodcastIconType.NONE ? View.VISIBLE : View.GONE
                podcastIconTypeViewVISIBLEViewGONE = podcastIconType != PodcastIconType.NONE ? View.VISIBLE : View.GONE;
                // read !android.text.TextUtils.isEmpty(podcast.author) ? View.VISIBLE : View.GONE
                podcastAuthorViewVISIBLEViewGONE = !TextUtils.isEmpty(podcastAuthor) ? View.VISIBLE : View.GONE;
                // read podcast.author + " "
                podcastAuthorString = podcastAuthor + " ";
        }
        // Worked case: title "", author "A", durationLabel "12 min", subscribedOnly true and
        // iconType NONE give textTitle GONE, textAuthor showing "A " and visible, the duration
        // text "12 min" visible, the subscribers card VISIBLE and both icon views GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            // INVISIBLE rather than GONE keeps the subscribers card's space in the layout while it
            // is hidden.
            this.cardSubscribersOnly.setVisibility(podcastSubscribedOnlyViewVISIBLEViewINVISIBLE);
            // The corner background and the icon image at index 4 take the same visibility value,
            // so they show and hide together.
            this.imageCornerBackground.setVisibility(podcastIconTypeViewVISIBLEViewGONE);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconTypeBackground(this.imageCornerBackground, podcastIconType);
            it.rcs.corriere.utils.BindingAdaptersKt.loadImage(this.imagePodcast, podcastImageUrl);
            this.mboundView4.setVisibility(podcastIconTypeViewVISIBLEViewGONE);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconType(this.mboundView4, podcastIconType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, podcastDurationLabel);
            this.mboundView8.setVisibility(podcastDurationLabelViewVISIBLEViewGONE);
            // The author text gets a trailing space; a null author gives the string "null ", while
            // the same pass sets this view GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAuthor, podcastAuthorString);
            this.textAuthor.setVisibility(podcastAuthorViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, podcastTitle);
            this.textTitle.setVisibility(podcastTitleViewVISIBLEViewGONE);
        }
        // The click wrappers are attached only on the initial pass. Later podcast or listener
        // changes need no reattachment, because each wrapper reads the fields when tapped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardImagePodcast.setOnClickListener(mCallback19);
            this.mboundView8.setOnClickListener(mCallback22);
            this.textAuthor.setOnClickListener(mCallback21);
            this.textTitle.setOnClickListener(mCallback20);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All four sources do the same: they pass the current mPodcast, which may be null, to
        // onPodcastItemClick, and do nothing when no listener is set.
        switch(sourceId) {
            case 1: {
                it.rcs.corriere.views.audio.model.PodcastItem podcast = mPodcast;
                it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listener = mListener;

                if ((listener) != (null)) {
                    listener.onPodcastItemClick(podcast);
                }
                break;
            }
            case 4: {
                it.rcs.corriere.views.audio.model.PodcastItem podcast = mPodcast;
                it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listener = mListener;

                if ((listener) != (null)) {
                    listener.onPodcastItemClick(podcast);
                }
                break;
            }
            case 3: {
                it.rcs.corriere.views.audio.model.PodcastItem podcast = mPodcast;
                it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listener = mListener;

                if ((listener) != (null)) {
                    listener.onPodcastItemClick(podcast);
                }
                break;
            }
            case 2: {
                it.rcs.corriere.views.audio.model.PodcastItem podcast = mPodcast;
                it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener listener = mListener;

                if ((listener) != (null)) {
                    listener.onPodcastItemClick(podcast);
                }
                break;
            }
        }
    }
    // dirty flags: 0x1L listener, 0x2L podcast, 0x4L initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
