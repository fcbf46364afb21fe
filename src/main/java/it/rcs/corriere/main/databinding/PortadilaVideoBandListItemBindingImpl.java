/*
 * Binds a video band item to its card. The title text, the title's visibility and the image URL
 * come from the model, and one click listener on the root forwards the current model and position
 * to the supplied listener. Setters set a dirty bit and request a rebind. executeBindings later
 * takes a snapshot of the bits, clears them under the object's lock and updates only the views
 * whose inputs changed. The click path reads the fields at click time, so changing the position or
 * the listener needs no view update.
 */
package it.rcs.corriere.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.rcs.corriere.data.dto.news.NoticiaVideoBandItem;
import it.rcs.corriere.main.R;
import it.rcs.corriere.main.generated.callback.OnClickListener;
import it.rcs.corriere.utils.BindingAdaptersKt;
import it.rcs.corriere.views.home.viewholder.VideoBandItemViewHolder;

public class PortadilaVideoBandListItemBindingImpl extends PortadilaVideoBandListItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are mapped to slots 3 and 4 of the bindings array;
        // slots 0 to 2 come from the layout's own binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_image_podcast, 3);
        sViewsWithIds.put(R.id.ue_cms_list_item_image_icon, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback12;

    public PortadilaVideoBandListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, read by the private constructor as root 0, image 1, title 2, card 3 and icon
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PortadilaVideoBandListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views.
        this.imagePodcast.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTitle.setTag(null);
        // Stores this binding on the root, so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback12 = new it.rcs.corriere.main.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind with every view marked for update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so bit 0x8 alone is set; that bit forces every
                // view update, including attaching the click listener, which no other bit
                // triggers.
                mDirtyFlags = 0x8L;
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
        // Ids 16, 26 and 13 are the ones the matching setters pass to notifyPropertyChanged; an
        // unknown id returns false to show no variable here took the value.
        if (16 == variableId) {
            setModel((it.rcs.corriere.data.dto.news.NoticiaVideoBandItem.Item) variable);
        }
        else if (26 == variableId) {
            setPortadaHpPosition((java.lang.Integer) variable);
        }
        else if (13 == variableId) {
            setListener((it.rcs.corriere.views.home.viewholder.VideoBandItemViewHolder.OnVideoBandClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable it.rcs.corriere.data.dto.news.NoticiaVideoBandItem.Item Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Registered property-change callbacks are told of the change before the rebind is
        // scheduled.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setPortadaHpPosition(@Nullable Integer PortadaHpPosition) {
        this.mPortadaHpPosition = PortadaHpPosition;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        // Position affects only the click callback; a rebind is still requested, but
        // executeBindings updates no views because bit 0x2 is outside every mask it checks.
        super.requestRebind();
    }
    public void setListener(@Nullable VideoBandItemViewHolder.OnVideoBandClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // Taking the snapshot and clearing it together under the lock means a setter called during
        // binding sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // copy fields into locals
        final NoticiaVideoBandItem.Item model = mModel;
        int modelTitleIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String modelTitle = null;
        it.rcs.corriere.data.dto.news.NoticiaVideoBandItem.Item.PhotoInfo modelPhotoInfo = null;
        boolean modelTitleIsEmpty = false;
        java.lang.String modelPhotoInfoUrl = null;
        final Integer portadaHpPosition = mPortadaHpPosition;
        final it.rcs.corriere.views.home.viewholder.VideoBandItemViewHolder.OnVideoBandClickListener listener = mListener;

        // Mask 0x9 means the model changed or everything was invalidated; a change to only the
        // position or the listener skips this block.
        if ((dirtyFlags & 0x9L) != 0) {

                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.photoInfo
                    modelPhotoInfo = model.getPhotoInfo();
                }
                // This sits outside the model null check, but modelPhotoInfo stays null when the
                // model is null, so the URL is then null too.
                if (modelPhotoInfo != null) {
                    // read model.photoInfo.url
                    modelPhotoInfoUrl = modelPhotoInfo.getUrl();
                }
            // read TextUtils.isEmpty(model.title)
            modelTitleIsEmpty = android.text.TextUtils.isEmpty(modelTitle);
            if((dirtyFlags & 0x9L) != 0) {
                if(modelTitleIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read TextUtils.isEmpty(model.title) ? View.GONE : View.VISIBLE
                modelTitleIsEmptyViewGONEViewVISIBLE = ((modelTitleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: a title of "" or null gives GONE and no text, while a title of "Roma" gives
        // VISIBLE with that text; a null model leaves both title and URL null, so loadImage
        // receives null.
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdaptersKt.loadImage(this.imagePodcast, modelPhotoInfoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, modelTitle);
            this.textTitle.setVisibility(modelTitleIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full invalidation; the callback reads the fields when it runs, so
            // it never needs rebinding.
            this.mboundView0.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model
        final NoticiaVideoBandItem.Item model = mModel;
        // portadaHpPosition
        final Integer portadaHpPosition = mPortadaHpPosition;
        // listener
        final VideoBandItemViewHolder.OnVideoBandClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        // Model and position may each be null and are passed as they are; only a null listener
        // stops the call.
        if (listenerJavaLangObjectNull) {

            listener.onVideoBandItemClick(model, portadaHpPosition);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): portadaHpPosition
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
        flag 4 (0x10L): TextUtils.isEmpty(model.title) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): TextUtils.isEmpty(model.title) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
