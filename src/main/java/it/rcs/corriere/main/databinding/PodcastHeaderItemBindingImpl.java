/*
 * Keeps the header row's views in step with mDetailRow and routes taps on the save and share icons
 * to mListener. setListener sets bit 0x1, setDetailRow sets 0x2, and invalidateAll sets 0x4; each
 * then requests a rebind. executeBindings clears the mask under the lock, refreshes texts, image,
 * icon and visibilities when 0x6 matches, and attaches the click listeners only when 0x4 matches.
 * Setting only the listener therefore changes no view, because taps read mListener and mDetailRow
 * at the moment they happen.
 */
package it.rcs.corriere.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.main.R;
import it.rcs.corriere.main.generated.callback.OnClickListener;
import it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener;

public class PodcastHeaderItemBindingImpl extends PodcastHeaderItemBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

    /**
     * The image card has no binding expression, so it is registered by view id and mapBindings
     * places it at index 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_image_podcast, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Icon view driven by iconType, with no public field. It shares its visibility with the corner
     * background.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Tap callbacks: mCallback28 carries source id 1 (save) and mCallback29 carries id 2 (share).
     * _internalCallbackOnClick switches on that id.
     */
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback28;

    public PodcastHeaderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: 0 root, 1 podcast image, 2 corner background, 3 icon, 4 episode number, 5
        // title, 6 save, 7 share, 8 divider, 9 card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PodcastHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.dividerBottom.setTag(null);
        this.imageCornerBackground.setTag(null);
        this.imagePodcast.setTag(null);
        this.imageSaveContent.setTag(null);
        this.imageShare.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.textEpisodeNumber.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new OnClickListener(this, 2);
        // The ids 1 and 2 must match the case labels in _internalCallbackOnClick.
        mCallback28 = new OnClickListener(this, 1);
        // The first bind has 0x4 set, so it both fills the views and attaches the tap listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x6 test and the 0x4 test in executeBindings, so a full
                // refresh also reattaches the listeners.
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
        // 13 is the id for listener and 5 the id for detailRow. Any other id returns false.
        if (13 == variableId) {
            setListener((it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener) variable);
        }
        else if (5 == variableId) {
            setDetailRow((it.rcs.corriere.views.audio.model.PodcastDetailRow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable PodcastInteractionListener Listener) {
        // Bit 0x1 is never tested in executeBindings, so this rebind touches no view. The new
        // listener takes effect on the next tap.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setDetailRow(@Nullable it.rcs.corriere.views.audio.model.PodcastDetailRow DetailRow) {
        this.mDetailRow = DetailRow;
        synchronized(this) {
            // Bit 0x2 makes the 0x6 block in executeBindings run.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
            // Copying and clearing the mask together keeps a bit set by a concurrent setter for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailRowEpisodeId = null;
        java.lang.String detailRowEpisodeNumber = null;
        java.lang.String detailRowTitle = null;
        it.rcs.corriere.views.audio.model.PodcastIconType detailRowIconType = null;
        java.lang.String detailRowShareUrl = null;
        java.lang.String detailRowImageUrl = null;
        boolean detailRowSeparator = false;
        boolean isEmptyDetailRowEpisodeId = false;
        boolean detailRowIconTypeNotNone = false;
        boolean isEmptyDetailRowShareUrl = false;
        int dividerBottomVisibility = 0;
        int iconTypeVisibility = 0;
        int imageSaveContentVisibility = 0;
        int imageShareVisibility = 0;
        // Read once, so all views in this pass come from the same row.
        it.rcs.corriere.views.audio.model.PodcastDetailRow detailRow = mDetailRow;

        if ((dirtyFlags & 0x6L) != 0) {



                // Traced with a null row: the icon type is null, which is not NONE, so both icon
                // views become VISIBLE. The empty episode id and share URL make save and share
                // GONE, the divider is INVISIBLE, and the texts and image URL are null.
                if (detailRow != null) {
                    // read detailRow.episodeId
                    detailRowEpisodeId = detailRow.getEpisodeId();
                    // read detailRow.episodeNumber
                    detailRowEpisodeNumber = detailRow.getEpisodeNumber();
                    // read detailRow.title
                    detailRowTitle = detailRow.getTitle();
                    // read detailRow.iconType
                    detailRowIconType = detailRow.getIconType();
                    // read detailRow.shareUrl
                    detailRowShareUrl = detailRow.getShareUrl();
                    // read detailRow.imageUrl
                    detailRowImageUrl = detailRow.getImageUrl();
                    // read detailRow.separator
                    detailRowSeparator = detailRow.getSeparator();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(detailRowSeparator) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // TextUtils.isEmpty counts null and "" as empty.
                isEmptyDetailRowEpisodeId = android.text.TextUtils.isEmpty(detailRowEpisodeId);
                // read detailRow.iconType != PodcastIconType.NONE
                detailRowIconTypeNotNone = detailRowIconType != it.rcs.corriere.views.audio.model.PodcastIconType.NONE;
                isEmptyDetailRowShareUrl = android.text.TextUtils.isEmpty(detailRowShareUrl);
                // read detailRow.separator ? View.VISIBLE : View.INVISIBLE
                dividerBottomVisibility = ((detailRowSeparator) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // The bits ORed into the local mask here and below only record branches. Nothing later
            // tests them.
            if((dirtyFlags & 0x6L) != 0) {
                if(detailRowIconTypeNotNone) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read detailRow.iconType != PodcastIconType.NONE ? View.VISIBLE : View.GONE
                iconTypeVisibility = ((detailRowIconTypeNotNone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x6L) != 0) {
                if(isEmptyDetailRowEpisodeId) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(isEmptyDetailRowShareUrl) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read TextUtils.isEmpty(detailRow.episodeId) ? View.GONE : View.VISIBLE
                imageSaveContentVisibility = ((isEmptyDetailRowEpisodeId) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(detailRow.shareUrl) ? View.GONE : View.VISIBLE
                imageShareVisibility = ((isEmptyDetailRowShareUrl) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs on a new row or a full refresh. The corner background and the icon view both take
        // iconTypeVisibility and are each passed iconType through BindingAdaptersKt.
        if ((dirtyFlags & 0x6L) != 0) {

            this.dividerBottom.setVisibility(dividerBottomVisibility);
            this.imageCornerBackground.setVisibility(iconTypeVisibility);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconTypeBackground(this.imageCornerBackground, detailRowIconType);
            it.rcs.corriere.utils.BindingAdaptersKt.loadImage(this.imagePodcast, detailRowImageUrl);
            this.imageSaveContent.setVisibility(imageSaveContentVisibility);
            this.imageShare.setVisibility(imageShareVisibility);
            this.mboundView3.setVisibility(iconTypeVisibility);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconType(this.mboundView3, detailRowIconType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textEpisodeNumber, detailRowEpisodeNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, detailRowTitle);
        }
        // Listeners are attached only on a full refresh, the first one coming from the
        // constructor. They are not reattached when just the row or the listener changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageSaveContent.setOnClickListener(mCallback28);
            this.imageShare.setOnClickListener(mCallback29);
        }
    }
    /**
     * Called for either icon's tap. It reads mListener and mDetailRow at tap time, so it sees the
     * latest values even before a rebind has run.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener
        it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener listener = mListener;
        // detailRow
        it.rcs.corriere.views.audio.model.PodcastDetailRow detailRow = mDetailRow;
        // listener != null
        boolean listenerNotNull = false;



        switch(sourceId) {
            case 1: {
                // listener.onEpisodeSaveToggle
                listenerNotNull = (listener) != (null);
                if (listenerNotNull) {




                    // Only the listener is checked here, so onEpisodeSaveToggle can receive a null
                    // row.
                    listener.onEpisodeSaveToggle(detailRow);
                }
                break;
            }
            case 2: {
                // listener.onShareClick
                listenerNotNull = (listener) != (null);
                // Share reads shareUrl, title and imageUrl from the row, so it needs both a row
                // and a listener; otherwise the tap is ignored. The share icon is GONE whenever
                // shareUrl is empty.
                if (listenerNotNull && detailRow != null) {





                    listener.onShareClick(detailRow.getShareUrl(), detailRow.getTitle(), detailRow.getImageUrl());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
