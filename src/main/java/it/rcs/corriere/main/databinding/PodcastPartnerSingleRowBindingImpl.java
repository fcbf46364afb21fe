/*
 * Concrete partner-row binding that copies a Partner's image URL into the row's ImageView. Pending
 * work is a bitmask, mDirtyFlags, guarded by synchronized(this): setPartner raises bit 0x1,
 * invalidateAll sets bit 0x2, and both then request a rebind. executeBindings takes and clears the
 * flags under the lock, and if either bit was set it reads the partner's image URL, or null when
 * there is no partner, and passes it to BindingAdaptersKt.loadImage. The constructor maps the root
 * and image views, clears their tags and invalidates, so the first binding pass always runs.
 */
package it.rcs.corriere.main.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.rcs.corriere.utils.BindingAdaptersKt;
import it.rcs.corriere.views.audio.model.Partner;

public class PodcastPartnerSingleRowBindingImpl extends PodcastPartnerSingleRowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts and no extra id lookups are registered, so only the views the layout
    // itself tags are mapped.
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;

  public PodcastPartnerSingleRowBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count of 2 sizes the bindings array: index 0 is the root LinearLayout and index 1 the
    // ImageView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  @SuppressLint("RestrictedApi")
  private PodcastPartnerSingleRowBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // Zero local fields means no observable fields are tracked, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        );
    // Clearing the tags after mapping leaves the views with no leftover binding markers.
    this.imagePartner.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR: a full invalidate replaces any pending bits, and 0x2 alone
        // still passes the 0x3 mask in executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 19 is the only variable id this binding accepts; any other id returns false so the caller
    // knows it was not applied.
    if (19 == variableId) {
      setPartner((Partner) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPartner(@Nullable Partner Partner) {
    this.mPartner = Partner;
    synchronized(this) {
      // OR keeps a pending full-invalidate bit, so a partner change never cancels an earlier
      // invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 19 are told about the change before the rebind is requested.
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
    synchronized(this) {
      // Reading and zeroing under the same lock means a setPartner that arrives during binding
      // sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String partnerImageImageUrl = null;
    Partner partner = mPartner;

    // Mask 0x3 covers both bits; for example right after construction the flags are 0x2, and 0x2 &
    // 0x3 = 2, so the URL is read.
    if ((dirtyFlags & 0x3L) != 0) {
        if (partner != null) {
          // read partner.imageUrl
          partnerImageImageUrl = partner.getImageUrl();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // With no partner set, loadImage still runs, receiving a null URL.
        BindingAdaptersKt.loadImage(this.imagePartner, partnerImageImageUrl);
    }
  }

  @SuppressLint("RestrictedApi")
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): partner
      flag 1 (0x2L): null
    flag mapping end*/
}
