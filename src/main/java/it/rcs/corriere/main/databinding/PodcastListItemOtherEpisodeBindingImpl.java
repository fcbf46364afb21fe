/*
 * Turns a PodcastEpisode, its number label and a listener into view state for one other-episode
 * row, and routes clicks on five views back to the listener. Each setter records its change as a
 * bit in mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those bits
 * and updates only the views whose inputs changed. Visibility of the duration, lock, action and
 * share views follows from availability, the subscribed-only flag and the subscription status read
 * from SessionData. Click callbacks carry a numeric source id and are dispatched in
 * _internalCallbackOnClick, which reads the current listener and episode at click time.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.rcs.corriere.data.SessionData;
import it.rcs.corriere.main.R;
import it.rcs.corriere.main.generated.callback.OnClickListener;

public class PodcastListItemOtherEpisodeBindingImpl extends PodcastListItemOtherEpisodeBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

    /**
     * mapBindings uses this id table for views that have an id but no binding expression. It
     * places card_view_image in slot 14 and layout_buttons in slot 15, after the bound views in
     * slots 0 to 13.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view_image, 14);
        sViewsWithIds.put(R.id.layout_buttons, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The mboundView fields hold bound views that are reached through these fields rather than by
     * id. The number in each name is the view's slot in the bindings array.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * The constructor creates these callbacks once, with source ids 1 to 5, and executeBindings
     * attaches them. They never change; the listener they call is looked up on each click.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root and fills a 16-slot array: the 14 tagged views plus the two views
     * listed in sViewsWithIds.
     */
    public PodcastListItemOtherEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PodcastListItemOtherEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable object is watched, and hands the id-bearing
        // views to the base-class fields by slot.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find each bound view.
        this.dividerBottom.setTag(null);
        this.imageCornerBackground.setTag(null);
        this.imagePodcast.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.textAuthor.setTag(null);
        this.textEpisodeNumber.setTag(null);
        this.textTitle.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // listeners
        mCallback35 = new OnClickListener(this, 2);
        mCallback36 = new OnClickListener(this, 3);
        mCallback37 = new OnClickListener(this, 4);
        mCallback38 = new OnClickListener(this, 5);
        mCallback34 = new OnClickListener(this, 1);
        // Forces the first binding pass, so every view gets its initial state and the click
        // listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced rather than ORed. Bit 0x8 alone is enough to run the episode
        // block (mask 0xc), the episode-number block (mask 0x9) and the listener attachment (mask
        // 0x8).
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Runs under the same monitor that setters and executeBindings use to update the flags;
        // any set bit means a binding pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The binding framework uses this generic setter. Id 9 routes to setEpisodeNumber, 13 to
     * setListener and 6 to setEpisode. Any other id returns false, telling the caller that this
     * layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setEpisodeNumber((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setListener((it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener) variable);
        }
        else if (6 == variableId) {
            setEpisode((it.rcs.corriere.views.audio.model.PodcastEpisode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value and ORs its own bit (0x1 episode number, 0x2 listener, 0x4
     * episode). It then notifies observers of the property and requests a rebind. Bits from
     * several sets accumulate until executeBindings clears them.
     */
    @Override
    public void setEpisodeNumber(@Nullable java.lang.String EpisodeNumber) {
        this.mEpisodeNumber = EpisodeNumber;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener Listener) {
        // No block in executeBindings tests bit 0x2, so a new listener changes no view. The
        // callbacks already attached read mListener when clicked.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setEpisode(@Nullable it.rcs.corriere.views.audio.model.PodcastEpisode Episode) {
        this.mEpisode = Episode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A setter that runs during this pass sets
        // a fresh bit, which triggers the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables to locals so the whole pass uses one consistent set, even if a
        // setter replaces them meanwhile.
        java.lang.String episodeNumber = mEpisodeNumber;
        it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener listener = mListener;
        it.rcs.corriere.views.audio.model.PodcastEpisode episode = mEpisode;

        boolean episodeAvailable = false;
        it.rcs.corriere.views.audio.model.PodcastIconType episodeIconType = null;
        java.lang.String episodeAuthor = null;
        java.lang.String episodeImageUrl = null;
        boolean episodeSubscribedOnly = false;
        java.lang.String episodeAvailableFromDate = null;
        java.lang.String episodeDurationLabel = null;
        boolean episodeSeparator = false;
        java.lang.String episodeTitle = null;
        int episodeAvailableViewINVISIBLEViewVISIBLE = 0;
        boolean episodeIconTypeNotNONE = false;
        java.lang.String episodeAuthorJavaLangStringSpace = null;
        boolean episodeSubscribedOnlyAndNotAbbonati = false;
        int episodeSeparatorViewVISIBLEViewINVISIBLE = 0;
        int episodeIconTypeNONEViewVISIBLEViewGONE = 0;
        int episodeSubscribedOnlyAndNotAbbonatiViewGONEViewVISIBLE = 0;
        int episodeSubscribedOnlyAndNotAbbonatiViewVISIBLEViewGONE = 0;
        boolean notEpisodeAvailable = false;
        boolean episodeShareUrlEmpty = false;
        boolean subscribedOnlyOrNotEpisodeAvailable = false;
        int subscribedOnlyOrNotEpisodeAvailableViewGONEViewVISIBLE = 0;
        // Starts as true, but the value is applied only under mask 0xc, and in that case it is
        // always recomputed first.
        boolean shareUrlEmptyOrNotEpisodeAvailable = true;
        int shareUrlEmptyOrNotEpisodeAvailableViewGONEViewVISIBLE = 0;

        // Mask 0xc means the episode changed or everything was invalidated. With a null episode
        // every read keeps its default: not available, not subscribed-only, no separator, and null
        // strings and icon type.
        if ((dirtyFlags & 0xcL) != 0) {


                if (episode != null) {
                    // read episode.available
                    episodeAvailable = episode.isAvailable();
                    // read episode.iconType
                    episodeIconType = episode.getIconType();
                    // read episode.author
                    episodeAuthor = episode.getAuthor();
                    // read episode.imageUrl
                    episodeImageUrl = episode.getImageUrl();
                    // read episode.subscribedOnly
                    episodeSubscribedOnly = episode.getSubscribedOnly();
                    // read episode.availableFromDate
                    episodeAvailableFromDate = episode.getAvailableFromDate();
                    // read episode.durationLabel
                    episodeDurationLabel = episode.getDurationLabel();
                    // read episode.separator
                    episodeSeparator = episode.getSeparator();
                    // read episode.title
                    episodeTitle = episode.getTitle();
                }
            // The bits ORed in these branches record which side of each condition was taken. Later
            // blocks test some of them, such as 0x1000, 0x400 and 0x4000, so they read only the
            // inputs that the chosen branch needs.
            if((dirtyFlags & 0xcL) != 0) {
                if(episodeAvailable) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(episodeSubscribedOnly) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(episodeSeparator) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read episode.available ? View.INVISIBLE : View.VISIBLE
                episodeAvailableViewINVISIBLEViewVISIBLE = ((episodeAvailable) ? (View.INVISIBLE) : (View.VISIBLE));
                // read episode.iconType != NONE
                episodeIconTypeNotNONE = (episodeIconType) != (it.rcs.corriere.views.audio.model.PodcastIconType.NONE);
                // read episode.author + " "
                episodeAuthorJavaLangStringSpace = ((episodeAuthor) + (" "));
                // read episode.subscribedOnly && !SessionData.INSTANCE.isAbbonati(root.context)
                episodeSubscribedOnlyAndNotAbbonati = ((episodeSubscribedOnly) && (!SessionData.INSTANCE.isAbbonati(getRoot().getContext())));
                // read episode.separator ? View.VISIBLE : View.INVISIBLE
                episodeSeparatorViewVISIBLEViewINVISIBLE = ((episodeSeparator) ? (View.VISIBLE) : (View.INVISIBLE));

            // A row is locked when the episode is subscribed-only and SessionData says the user is
            // not a subscriber. Subscription status is read only in this block, so a change in it
            // shows only after the episode is set again or the binding is invalidated.
            if((dirtyFlags & 0xcL) != 0) {
                if(episodeIconTypeNotNONE) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // The locked mask 0x2802800 includes 0x800 and 0x2000, and the unlocked mask 0x1401400
            // includes 0x400 and 0x1000. So only an unlocked row goes on to read availability and
            // the share URL below.
            if((dirtyFlags & 0xcL) != 0) {
                if(episodeSubscribedOnlyAndNotAbbonati) {
                        dirtyFlags |= 0x2802800L;
                }
                else {
                        dirtyFlags |= 0x1401400L;
                }
            }

                // read episode.iconType != NONE ? View.VISIBLE : View.GONE
                episodeIconTypeNONEViewVISIBLEViewGONE = ((episodeIconTypeNotNONE) ? (View.VISIBLE) : (View.GONE));
                // read episode.subscribedOnly && !SessionData.INSTANCE.isAbbonati(root.context) ? View.GONE : View.VISIBLE
                episodeSubscribedOnlyAndNotAbbonatiViewGONEViewVISIBLE = ((episodeSubscribedOnlyAndNotAbbonati) ? (View.GONE) : (View.VISIBLE));
                // read episode.subscribedOnly && !SessionData.INSTANCE.isAbbonati(root.context) ? View.VISIBLE : View.GONE
                episodeSubscribedOnlyAndNotAbbonatiViewVISIBLEViewGONE = ((episodeSubscribedOnlyAndNotAbbonati) ? (View.VISIBLE) : (View.GONE));
        }

        // Runs only for an unlocked row. For example, an available episode gives false and a null
        // episode gives true. For a locked row the value stays false, and the lock already forces
        // the dependent views hidden.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read episode.available
                if (episode != null) {
                    episodeAvailable = episode.isAvailable();
                }
                else {
                    episodeAvailable = false;
                }
                // read !episode.available
                notEpisodeAvailable = !episodeAvailable;
        }
        // Runs for unlocked rows only. TextUtils.isEmpty treats both null and an empty string as
        // empty, so a null episode counts as having no URL.
        if ((dirtyFlags & 0x400L) != 0) {

                // read TextUtils.isEmpty(episode.shareUrl)
                episodeShareUrlEmpty = android.text.TextUtils.isEmpty((episode != null) ? episode.getShareUrl() : null);
        }
        // Worked case: a subscribed-only episode and a user who is not a subscriber make locked
        // true, so subscribedOnlyOrNotEpisodeAvailable is true and mboundView10 is hidden. An
        // unlocked but unavailable episode hides it the same way, through notEpisodeAvailable.
        if ((dirtyFlags & 0xcL) != 0) {

                // a locked episode is treated as having nothing to share
                if (episodeSubscribedOnlyAndNotAbbonati) {
                    // The share-URL block above is skipped for a locked row, which leaves this
                    // value false; forcing it to true keeps the share view hidden.
                    episodeShareUrlEmpty = true;
                }
                // read locked || !episode.available
                subscribedOnlyOrNotEpisodeAvailable = ((episodeSubscribedOnlyAndNotAbbonati) ? (true) : (notEpisodeAvailable));

            if((dirtyFlags & 0xcL) != 0) {
                if(episodeShareUrlEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(subscribedOnlyOrNotEpisodeAvailable) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read locked || !episode.available ? View.GONE : View.VISIBLE
                subscribedOnlyOrNotEpisodeAvailableViewGONEViewVISIBLE = ((subscribedOnlyOrNotEpisodeAvailable) ? (View.GONE) : (View.VISIBLE));
        }
        // Reached only when a share URL is present, which implies an unlocked row and a non-null
        // episode; availability then decides the share view.
        if ((dirtyFlags & 0x4000L) != 0) {

                // read !episode.available
                notEpisodeAvailable = !((episode != null) ? episode.isAvailable() : episodeAvailable);
        }
        // Example: an unlocked, available episode with a share URL gives false, so mboundView8 is
        // shown. A locked row, an empty URL or an unavailable episode each hides it.
        if ((dirtyFlags & 0xcL) != 0) {

                // read shareUrlEmpty || !episode.available
                shareUrlEmptyOrNotEpisodeAvailable = ((episodeShareUrlEmpty) ? (true) : (notEpisodeAvailable));

            if((dirtyFlags & 0xcL) != 0) {
                if(shareUrlEmptyOrNotEpisodeAvailable) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

                // read shareUrlEmpty || !episode.available ? View.GONE : View.VISIBLE
                shareUrlEmptyOrNotEpisodeAvailableViewGONEViewVISIBLE = ((shareUrlEmptyOrNotEpisodeAvailable) ? (View.GONE) : (View.VISIBLE));
        }
        // Applies all episode-driven view updates together. Unavailable episodes show mboundView12
        // with the available-from date, while available ones set it INVISIBLE, so it still takes
        // space. A locked row shows mboundView11 and hides the duration in mboundView9. The
        // divider uses INVISIBLE rather than GONE and so also keeps its space.
        if ((dirtyFlags & 0xcL) != 0) {

            this.dividerBottom.setVisibility(episodeSeparatorViewVISIBLEViewINVISIBLE);
            this.imageCornerBackground.setVisibility(episodeIconTypeNONEViewVISIBLEViewGONE);
            // Both icon views become GONE when the icon type is NONE, but the BindingAdaptersKt
            // adapters receive the type either way.
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconTypeBackground(this.imageCornerBackground, episodeIconType);
            it.rcs.corriere.utils.BindingAdaptersKt.loadImage(this.imagePodcast, episodeImageUrl);
            this.mboundView10.setVisibility(subscribedOnlyOrNotEpisodeAvailableViewGONEViewVISIBLE);
            this.mboundView11.setVisibility(episodeSubscribedOnlyAndNotAbbonatiViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, episodeAvailableFromDate);
            this.mboundView12.setVisibility(episodeAvailableViewINVISIBLEViewVISIBLE);
            this.mboundView3.setVisibility(episodeIconTypeNONEViewVISIBLEViewGONE);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconType(this.mboundView3, episodeIconType);
            this.mboundView8.setVisibility(shareUrlEmptyOrNotEpisodeAvailableViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, episodeDurationLabel);
            this.mboundView9.setVisibility(episodeSubscribedOnlyAndNotAbbonatiViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAuthor, episodeAuthorJavaLangStringSpace);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, episodeTitle);
        }
        // Click listeners are attached only under bit 0x8: on the first pass from the constructor
        // and after any later invalidateAll. mboundView7 gets a listener but has no visibility
        // binding.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback34);
            this.mboundView10.setOnClickListener(mCallback37);
            this.mboundView11.setOnClickListener(mCallback38);
            this.mboundView7.setOnClickListener(mCallback35);
            this.mboundView8.setOnClickListener(mCallback36);
        }
        // Mask 0x9 covers both a new episode number and a full invalidation. The number is
        // independent of the episode, so setting the episode alone leaves this text untouched.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textEpisodeNumber, episodeNumber);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener was built with. Every case re-reads the fields
        // at click time and does nothing when no listener is set; the episode is passed as is and
        // may be null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener listener = mListener;
                // episode
                it.rcs.corriere.views.audio.model.PodcastEpisode episode = mEpisode;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onEpisodeClick(episode);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener listener = mListener;
                // episode
                it.rcs.corriere.views.audio.model.PodcastEpisode episode = mEpisode;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onEpisodeSaveToggle(episode);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener
                it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener listener = mListener;
                // episode
                it.rcs.corriere.views.audio.model.PodcastEpisode episode = mEpisode;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onEpisodeShare(episode);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // listener
                it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener listener = mListener;
                // episode
                it.rcs.corriere.views.audio.model.PodcastEpisode episode = mEpisode;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    // A tap on mboundView10 (source 4) reports the same event as a tap on the
                    // whole row.
                    listener.onEpisodeClick(episode);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // listener
                it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    // The subscribe action takes no episode, so only the listener is read.
                    listener.onUserSubscribeClicked();
                }
                break;
            }
        }
    }
}
