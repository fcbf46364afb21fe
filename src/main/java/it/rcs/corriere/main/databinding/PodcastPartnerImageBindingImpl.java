/*
 * Shows a Partner's image. setPartner stores the partner, sets dirty bit 0x1 and requests a
 * rebind; executeBindings later takes and clears the bits under the lock and hands the partner's
 * image URL to loadImage. invalidateAll uses bit 0x2 to force the same step on the first pass.
 */
package it.rcs.corriere.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PodcastPartnerImageBindingImpl extends PodcastPartnerImageBinding  {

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
    private final android.widget.LinearLayout mboundView0;

    public PodcastPartnerImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout and 1 the partner image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PodcastPartnerImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.imagePartner.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all-ones initializer has already run; this replaces it with 0x2, so the first pass
        // runs loadImage even before a partner is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 19 is handled, the same id setPartner passes to notifyPropertyChanged; any other
        // id returns false.
        if (19 == variableId) {
            setPartner((it.rcs.corriere.views.audio.model.Partner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPartner(@Nullable it.rcs.corriere.views.audio.model.Partner Partner) {
        this.mPartner = Partner;
        synchronized(this) {
            // OR keeps a pending full-refresh bit, so a setPartner call before the first pass
            // still leads to one reload.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock means a setPartner call during this pass
        // queues a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        it.rcs.corriere.views.audio.model.Partner partner = mPartner;
        java.lang.String partnerImageUrl = null;

        // Either bit 0x1 or 0x2 triggers the reload; a null partner passes a null URL to
        // loadImage.
        if ((dirtyFlags & 0x3L) != 0) {



                if (partner != null) {
                    // read partner.imageUrl
                    partnerImageUrl = partner.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            it.rcs.corriere.utils.BindingAdaptersKt.loadImage(this.imagePartner, partnerImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
