/*
 * Binds a series detail row and a seasons-label switch onto a podcast series header layout, and
 * passes taps on its share icon to a listener. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits, derives
 * texts and visibilities from the row, and writes only the views whose inputs changed. Bit 0x10
 * stands for a full refresh and is the only bit invalidateAll sets, so the first pass after
 * construction writes every view and attaches the share click callback. The click callback reads
 * the current listener and row at tap time, not values captured during binding.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.rcs.corriere.main.R;

/**
 * Implements the click Listener so that the single callback object built in the constructor can
 * send taps back into _internalCallbackOnClick.
 */
public class PodcastSeriesHeaderBindingImpl extends PodcastSeriesHeaderBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 13 to 17 of the bindings
     * array, so mapBindings can still find them by id; slots 0 to 12 are filled from the layout's
     * binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_text, 13);
        sViewsWithIds.put(R.id.card_image_podcast, 14);
        sViewsWithIds.put(R.id.layout_buttons, 15);
        sViewsWithIds.put(R.id.layout_seasons_label, 16);
        sViewsWithIds.put(R.id.space_bottom, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Image view in slot 4; its visibility and icon both follow the row's icon type, in step with
     * imageCornerBackground.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Image view in slot 5 that receives the share click callback; it is shown only when the row
     * has a non-empty share URL.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Text view in slot 10 for the seasons label, whose visibility also depends on
     * showSeasonsLabel.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Text view in slot 11 for the episodes label, which is hidden when that label is empty.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public PodcastSeriesHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the 18 views of the inflated layout into an array indexed by slot; the private
        // constructor then casts each entry to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PodcastSeriesHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local observable fields, which is why onFieldChange has nothing to react to;
        // the views go to the base class in the order of its constructor parameters, not in slot
        // order.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.legacy.widget.Space) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (it.rcs.corriere.utils.widgets.ExpandableTextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags the layout used to mark bound views, once the views have been mapped.
        this.dividerBottom.setTag(null);
        this.imageCornerBackground.setTag(null);
        this.imagePodcast.setTag(null);
        this.layoutSubscribedOnly.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.textAuthor.setTag(null);
        this.textDescription.setTag(null);
        this.textSubtitle.setTag(null);
        this.textTitle.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        // Called last so that every view field and the click callback exist before the first
        // rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, replacing the all-ones start value with the single
                // full-refresh bit that the masks 0x18, 0x19 and 0x10 in executeBindings all
                // include.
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
     * Sends variable ids 33, 13, 30 and 5 to the typed setters; any other id changes nothing and
     * returns false, so the caller can tell the variable is not part of this layout. A value of
     * the wrong type fails with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            setShowSeasonsLabel((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setListener((it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener) variable);
        }
        else if (30 == variableId) {
            setSerieHeaderListener((it.rcs.corriere.views.audio.view.listeners.SerieHeaderInteractionListener) variable);
        }
        else if (5 == variableId) {
            setDetailRow((it.rcs.corriere.views.audio.model.SerieDetailRow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowSeasonsLabel(@Nullable java.lang.Boolean ShowSeasonsLabel) {
        this.mShowSeasonsLabel = ShowSeasonsLabel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    /**
     * The listener is read only when the share icon is tapped, so no mask in executeBindings tests
     * its bit 0x2 and a change to it alone updates no view.
     */
    public void setListener(@Nullable it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Only stores the field; unlike the other setters it sets no dirty bit, sends no change notice
     * and requests no rebind.
     */
    public void setSerieHeaderListener(@Nullable it.rcs.corriere.views.audio.view.listeners.SerieHeaderInteractionListener SerieHeaderListener) {
        this.mSerieHeaderListener = SerieHeaderListener;
    }
    /**
     * Bit 0x8 belongs to both masks 0x18 and 0x19, so a new row refreshes every row-derived view
     * and also the seasons label visibility.
     */
    public void setDetailRow(@Nullable it.rcs.corriere.views.audio.model.SerieDetailRow DetailRow) {
        this.mDetailRow = DetailRow;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Always false because the constructor registered no observable fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the same lock the setters use, so a setter that
        // runs during this pass marks its bit for the next pass and the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showSeasonsLabel = mShowSeasonsLabel;
        it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener listener = mListener;
        it.rcs.corriere.views.audio.model.SerieDetailRow detailRow = mDetailRow;
        java.lang.String detailRowGetTitle = null;
        java.lang.String detailRowGetAuthor = null;
        java.lang.String detailRowGetDescription = null;
        java.lang.String detailRowGetImageUrl = null;
        java.lang.String detailRowGetSubtitle = null;
        java.lang.String detailRowGetEpisodesLabel = null;
        java.lang.String detailRowGetShareUrl = null;
        java.lang.String detailRowGetSeasonsLabel = null;
        it.rcs.corriere.views.audio.model.PodcastIconType detailRowGetIconType = null;
        boolean subscribedOnly = false;
        boolean detailRowGetSeparator = false;
        java.lang.String subtitleText = null;
        java.lang.String episodesLabelText = null;
        java.lang.String seasonsLabelText = null;
        int layoutSubscribedOnlyVisibility = 0;
        int dividerBottomVisibility = 0;
        int iconTypeVisibility = 0;
        int episodesLabelVisibility = 0;
        int subtitleVisibility = 0;
        int shareUrlVisibility = 0;
        int seasonsLabelVisibility = 0;
        boolean seasonsLabelNotEmpty = false;
        boolean showSeasonsLabelUnboxed = false;

        // Any of bit 0x1 (showSeasonsLabel), 0x8 (row) or 0x10 (full refresh) means at least the
        // seasons label visibility must be recomputed.
        if ((dirtyFlags & 0x19L) != 0) {
            // Row values are read only when the row changed or on a full refresh; a change to
            // showSeasonsLabel alone skips this block.
            if ((dirtyFlags & 0x18L) != 0) {
                // With a null row every string stays null, both booleans stay false and the icon
                // type stays null. Null differs from NONE, so both icon views become visible,
                // while the subtitle, episodes and share views are hidden because
                // TextUtils.isEmpty treats null as empty.
                if (detailRow != null) {
                    detailRowGetTitle = detailRow.getTitle();
                    detailRowGetEpisodesLabel = detailRow.getEpisodesLabel();
                    detailRowGetAuthor = detailRow.getAuthor();
                    detailRowGetDescription = detailRow.getDescription();
                    detailRowGetSubtitle = detailRow.getSubtitle();
                    subscribedOnly = detailRow.getSubscribedOnly();
                    detailRowGetIconType = detailRow.getIconType();
                    detailRowGetShareUrl = detailRow.getShareUrl();
                    detailRowGetImageUrl = detailRow.getImageUrl();
                    detailRowGetSeparator = detailRow.getSeparator();
                }

                if(subscribedOnly) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                if(detailRowGetSeparator) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }

                // read detailRow.episodesLabel + " "
                episodesLabelText = (detailRowGetEpisodesLabel) + (" ");
                // String concatenation turns a null label into the text "null ", but that same
                // null counts as empty here, so the view is set to GONE; a label "12" becomes "12
                // " and stays visible.
                boolean episodesLabelEmpty = android.text.TextUtils.isEmpty(detailRowGetEpisodesLabel);
                boolean subtitleEmpty = android.text.TextUtils.isEmpty(detailRowGetSubtitle);
                // read detailRow.subtitle + " "
                subtitleText = (detailRowGetSubtitle) + (" ");
                // read subscribedOnly ? View.VISIBLE : View.GONE
                layoutSubscribedOnlyVisibility = subscribedOnly ? View.VISIBLE : View.GONE;
                // read detailRow.iconType != PodcastIconType.NONE
                boolean iconTypeNotNone = detailRowGetIconType != it.rcs.corriere.views.audio.model.PodcastIconType.NONE;
                boolean shareUrlEmpty = android.text.TextUtils.isEmpty(detailRowGetShareUrl);
                // read detailRow.separator ? View.VISIBLE : View.INVISIBLE
                dividerBottomVisibility = detailRowGetSeparator ? View.VISIBLE : View.INVISIBLE;
                if(iconTypeNotNone) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
                iconTypeVisibility = iconTypeNotNone ? View.VISIBLE : View.GONE;
                if(!episodesLabelEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
                if(!subtitleEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                if(!shareUrlEmpty) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
                episodesLabelVisibility = !episodesLabelEmpty ? View.VISIBLE : View.GONE;
                subtitleVisibility = !subtitleEmpty ? View.VISIBLE : View.GONE;
                shareUrlVisibility = !shareUrlEmpty ? View.VISIBLE : View.GONE;
            }

                // The seasons label is read whenever bit 0x1, 0x8 or 0x10 is set, not only on a
                // row change, because its visibility depends on both the label and
                // showSeasonsLabel.
                if (detailRow != null) {
                    // read detailRow.seasonsLabel
                    detailRowGetSeasonsLabel = detailRow.getSeasonsLabel();
                }

                // read !TextUtils.isEmpty(detailRow.seasonsLabel)
                seasonsLabelNotEmpty = !android.text.TextUtils.isEmpty(detailRowGetSeasonsLabel);
            // Bit 0x4000 records a non-empty seasons label; of the derived bits set in this
            // method, only this one is tested later, to decide whether showSeasonsLabel gets
            // unboxed.
            if((dirtyFlags & 0x19L) != 0) {
                if(seasonsLabelNotEmpty) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

            if ((dirtyFlags & 0x18L) != 0) {
                // read detailRow.seasonsLabel + " "
                seasonsLabelText = (detailRowGetSeasonsLabel) + (" ");
            }
        }
        // safeUnbox turns a null Boolean into false; when the seasons label is empty the switch is
        // never unboxed and the local stays false.
        if ((dirtyFlags & 0x4000L) != 0) {
            showSeasonsLabelUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(showSeasonsLabel);
        }
        // Example: the label "Seasons" with showSeasonsLabel true gives VISIBLE, the same label
        // with showSeasonsLabel null unboxes to false and gives GONE, and an empty label with true
        // also gives GONE.
        if ((dirtyFlags & 0x19L) != 0) {
            // the seasons label is shown only when it has text and showSeasonsLabel is set
            showSeasonsLabelUnboxed = seasonsLabelNotEmpty ? showSeasonsLabelUnboxed : false;
            if(showSeasonsLabelUnboxed) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            seasonsLabelVisibility = showSeasonsLabelUnboxed ? View.VISIBLE : View.GONE;
        }

        // All row-derived views are written together; setPodcastIconTypeBackground,
        // setPodcastIconType and loadImage receive the row's values as they are, null included.
        if ((dirtyFlags & 0x18L) != 0) {
            this.dividerBottom.setVisibility(dividerBottomVisibility);
            this.imageCornerBackground.setVisibility(iconTypeVisibility);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconTypeBackground(this.imageCornerBackground, detailRowGetIconType);
            it.rcs.corriere.utils.BindingAdaptersKt.loadImage(this.imagePodcast, detailRowGetImageUrl);
            this.layoutSubscribedOnly.setVisibility(layoutSubscribedOnlyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, seasonsLabelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, episodesLabelText);
            this.mboundView11.setVisibility(episodesLabelVisibility);
            this.mboundView4.setVisibility(iconTypeVisibility);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconType(this.mboundView4, detailRowGetIconType);
            this.mboundView5.setVisibility(shareUrlVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAuthor, detailRowGetAuthor);
            // The description goes through setOriginalText of ExpandableTextView instead of the
            // text adapter used for the other text views.
            this.textDescription.setOriginalText(detailRowGetDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSubtitle, subtitleText);
            this.textSubtitle.setVisibility(subtitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, detailRowGetTitle);
        }
        // The seasons label visibility has its own mask, so toggling showSeasonsLabel touches only
        // this view and leaves the row-derived views as they are.
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView10.setVisibility(seasonsLabelVisibility);
        }
        // The click callback is attached only on a full refresh, because the same callback object
        // is reused and looks up the listener at tap time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView5.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener listener = mListener;
        // detailRow
        it.rcs.corriere.views.audio.model.SerieDetailRow detailRow = mDetailRow;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // detailRow != null
        boolean detailRowJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        detailRowJavaLangObjectNull = (detailRow) != (null);
        // Share is passed on only when both a listener and a row are set; otherwise the tap does
        // nothing. The row's share URL, title and image URL are passed as they are at tap time,
        // possibly null.
        if (((listenerJavaLangObjectNull) && (detailRowJavaLangObjectNull))) {



            // read listener.onShareClick(detailRow.shareUrl, detailRow.title, detailRow.imageUrl)
            listener.onShareClick(detailRow.getShareUrl(), detailRow.getTitle(), detailRow.getImageUrl());
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
