/*
 * Binds a podcast band item's model to its views. Each setter stores its variable, sets its own
 * dirty bit and requests a rebind. executeBindings then reads and clears the bits under the
 * object's lock and pushes the model's texts, image URL, icon type and visibilities into the
 * views. Bit 0x1 marks the model, 0x2 the position, 0x4 the listener and 0x8 a full invalidation,
 * and only 0x1 and 0x8 lead to view updates. A card click goes through a callback built with this
 * binding as its listener; _internalCallbackOnClick reads position, listener and model at click
 * time, so changing the first two needs no rebind.
 */
package it.rcs.corriere.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PortadillaPodcastBandListItemBindingImpl extends PortadillaPodcastBandListItemBinding implements it.rcs.corriere.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no included layouts and no id-only views, mapBindings resolves just the views bound
        // by index.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * These views have no ids and are reachable only through the bindings array: index 0 is the
     * root, 4 the icon, 5 the series title and 8 the duration.
     */
    private final ConstraintLayout mboundView0;

    private final ImageView mboundView4;

    private final TextView mboundView5;

    private final TextView mboundView8;

    /**
     * One listener instance, created in the constructor and reused for the card.
     */
    private final View.OnClickListener mCallback13;

    /**
     * Starts with every bit set, so any pending-bindings check made before the constructor's
     * invalidateAll reports work.
     */
    private long mDirtyFlags = -1L;

    public PortadillaPodcastBandListItemBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the root and fills a nine-slot array indexed by each view's binding
        // position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PortadillaPodcastBandListItemBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        // The indices decide which view each field gets: 1 is the card, 3 the corner background, 2
        // the podcast image, 7 the author and 6 the title.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[1]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                );
        // Clearing the tags removes the binding markers the views carried from inflation.
        this.cardImagePodcast.setTag(null);
        this.imageCornerBackground.setTag(null);
        this.imagePodcast.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.textAuthor.setTag(null);
        this.textTitle.setTag(null);
        // Ties this binding to the root view so later lookups from that view return this instance.
        setRootTag(root);
        // listeners
        mCallback13 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        // Sets only the full-invalidation bit, which executeBindings also uses to install the card
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops earlier bits. Because 0x8 alone makes
                // executeBindings update every view, nothing shown is lost.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including the position and listener bits that never cause
            // a view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 16, 26 and 13 are the same ids the setters below pass to notifyPropertyChanged. Any
        // other id leaves the binding untouched and returns false.
        if (16 == variableId) {
            setModel((it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem.Item) variable);
        }
        else if (26 == variableId) {
            setPortadaHpPosition((java.lang.Integer) variable);
        }
        else if (13 == variableId) {
            setListener((it.rcs.corriere.views.home.viewholder.PodcastBandItemViewHolder.OnPodcastBandClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem.Item Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is the only setter bit that executeBindings acts on, so this is the setter that
            // refreshes the visible views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setPortadaHpPosition(@Nullable Integer PortadaHpPosition) {
        // The value is only stored and flagged. No view shows it.
        this.mPortadaHpPosition = PortadaHpPosition;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setListener(@Nullable it.rcs.corriere.views.home.viewholder.PodcastBandItemViewHolder.OnPodcastBandClickListener Listener) {
        // Only stored and flagged. The card listener installed at construction reads this field on
        // every click, so a new listener works without a rebind.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a setter that runs during
            // this pass sets fresh bits and schedules another rebind, instead of having its change
            // swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelAuthor = null;
        it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem.Item model = mModel;
        java.lang.String modelImageUrl = null;
        int modelIconTypeViewVISIBLEViewGONE = 0;
        java.lang.String modelAuthorLabel = null;
        java.lang.String modelDurationLabel = null;
        java.lang.String modelTitle = null;
        java.lang.String modelSeriesTitle = null;
        boolean modelDurationEmpty = false;
        boolean modelAuthorEmpty = false;
        it.rcs.corriere.views.audio.model.PodcastIconType modelIconTYPE = null;
        int modelAuthorEmptyViewGONEViewVISIBLE = 0;
        int modelTitleEmptyViewGONEViewVISIBLE = 0;
        int modelDurationEmptyViewINVISIBLEViewVISIBLE = 0;
        boolean modelTitleEmpty = false;
        boolean modelIconTypeNONE = false;

        // 0x9 covers a model change (0x1) or a full invalidation (0x8).
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null model every string and the icon type stay null. isEmpty then reports
                // every text empty, so title and author become GONE and duration INVISIBLE. A null
                // icon type is not equal to NONE, so both icon views become VISIBLE.
                if (model != null) {
                    // read model.author
                    modelAuthor = model.getAuthor();
                    // read model.imageUrl
                    modelImageUrl = model.getImageUrl();
                    // read model.IconTYPE
                    modelIconTYPE = model.getIconTYPE();
                    // read model.authorLabel
                    modelAuthorLabel = model.getAuthorLabel();
                    // read model.durationLabel
                    modelDurationLabel = model.getDurationLabel();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.seriesTitle
                    modelSeriesTitle = model.getSeriesTitle();
                }


                // read TextUtils.isEmpty(model.author)
                modelAuthorEmpty = android.text.TextUtils.isEmpty(modelAuthor);
                // read model.IconTYPE != PodcastIconType.NONE
                modelIconTypeNONE = (modelIconTYPE) != (it.rcs.corriere.views.audio.model.PodcastIconType.NONE);
                // read TextUtils.isEmpty(model.durationLabel)
                modelDurationEmpty = android.text.TextUtils.isEmpty(modelDurationLabel);
                // read TextUtils.isEmpty(model.title)
                modelTitleEmpty = android.text.TextUtils.isEmpty(modelTitle);
            if((dirtyFlags & 0x9L) != 0) {
                if(modelIconTypeNONE) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(modelAuthorEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(modelDurationEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(modelTitleEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (model.IconTYPE != PodcastIconType.NONE) ? View.VISIBLE : View.GONE
                modelIconTypeViewVISIBLEViewGONE = ((modelIconTypeNONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read TextUtils.isEmpty(model.author) ? View.GONE : View.VISIBLE
                modelAuthorEmptyViewGONEViewVISIBLE = ((modelAuthorEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(model.durationLabel) ? View.INVISIBLE : View.VISIBLE
                modelDurationEmptyViewINVISIBLEViewVISIBLE = ((modelDurationEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(model.title) ? View.GONE : View.VISIBLE
                modelTitleEmptyViewGONEViewVISIBLE = ((modelTitleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Runs only on a full invalidation, which the constructor performs. A model change alone
        // does not reinstall the card listener.
        if ((dirtyFlags & 0x8L) != 0) {

            this.cardImagePodcast.setOnClickListener(mCallback13);
        }

        if ((dirtyFlags & 0x9L) != 0) {

            // The corner background and the icon share one visibility: shown for any icon type
            // other than NONE, null included.
            this.imageCornerBackground.setVisibility(modelIconTypeViewVISIBLEViewGONE);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconTypeBackground(this.imageCornerBackground, modelIconTYPE);
            it.rcs.corriere.utils.BindingAdaptersKt.loadImage(this.imagePodcast, modelImageUrl);
            this.mboundView4.setVisibility(modelIconTypeViewVISIBLEViewGONE);
            it.rcs.corriere.utils.BindingAdaptersKt.setPodcastIconType(this.mboundView4, modelIconTYPE);
            // The series title has no visibility rule and stays shown even when its text is empty
            // or null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelSeriesTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, modelDurationLabel);
            // When the duration is empty, INVISIBLE keeps its space in the layout, unlike title
            // and author, which collapse with GONE.
            this.mboundView8.setVisibility(modelDurationEmptyViewINVISIBLEViewVISIBLE);
            // The text comes from authorLabel, while the visibility was computed from author, so
            // these two model fields govern different things.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAuthor, modelAuthorLabel);
            this.textAuthor.setVisibility(modelAuthorEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, modelTitle);
            this.textTitle.setVisibility(modelTitleEmptyViewGONEViewVISIBLE);
        }
    }

    /**
     * Only one click callback exists, built with source id 1, so sourceId is not checked. Each
     * field is read once into a local. The click does nothing when no listener is set, and model
     * and position are passed as they stand, possibly null.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        java.lang.Integer portadaHpPosition = mPortadaHpPosition;
        it.rcs.corriere.views.home.viewholder.PodcastBandItemViewHolder.OnPodcastBandClickListener listener = mListener;
        it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem.Item model = mModel;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = ((listener) != (null));
        if (listenerJavaLangObjectNull) {



            listener.onPodcastBandItemClick(model, portadaHpPosition);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (a count of 0), so no field change ever
        // asks for a rebind.
        return false;
    }
}
