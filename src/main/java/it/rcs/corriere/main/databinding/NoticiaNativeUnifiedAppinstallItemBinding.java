/*
 * Gives typed access to the views of the noticia_native_unified_appinstall_item layout, whose root
 * is a Google Mobile Ads NativeAdView. The inflate overloads build the layout and pass its root to
 * bind. bind resolves nine required children in a fixed order and creates the binding only when
 * every one is present, so no field is ever null. Fields are final and set once by the private
 * constructor, so one binding maps exactly one inflated view tree. The class only locates views;
 * filling them with ad content is left to its callers.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ue.projects.framework.ueviews.images.UEWidthMeasuredImageView;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class NoticiaNativeUnifiedAppinstallItemBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final LinearLayout dfpNativeUnifiedBlock;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedBody;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedHeadline;

  @NonNull
  public final ImageView dfpNativeUnifiedIcon;

  @NonNull
  public final UEWidthMeasuredImageView dfpNativeUnifiedImage;

  @NonNull
  public final MediaView dfpNativeUnifiedMedia;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedPrice;

  @NonNull
  public final RatingBar dfpNativeUnifiedRating;

  @NonNull
  public final ImageView noticiasItemBandge;

  private NoticiaNativeUnifiedAppinstallItemBinding(@NonNull NativeAdView rootView,
      @NonNull LinearLayout dfpNativeUnifiedBlock, @NonNull TextViewCustomFont dfpNativeUnifiedBody,
      @NonNull TextViewCustomFont dfpNativeUnifiedHeadline, @NonNull ImageView dfpNativeUnifiedIcon,
      @NonNull UEWidthMeasuredImageView dfpNativeUnifiedImage, @NonNull MediaView dfpNativeUnifiedMedia,
      @NonNull TextViewCustomFont dfpNativeUnifiedPrice, @NonNull RatingBar dfpNativeUnifiedRating,
      @NonNull ImageView noticiasItemBandge) {
    this.rootView = rootView;
    this.dfpNativeUnifiedBlock = dfpNativeUnifiedBlock;
    this.dfpNativeUnifiedBody = dfpNativeUnifiedBody;
    this.dfpNativeUnifiedHeadline = dfpNativeUnifiedHeadline;
    this.dfpNativeUnifiedIcon = dfpNativeUnifiedIcon;
    this.dfpNativeUnifiedImage = dfpNativeUnifiedImage;
    this.dfpNativeUnifiedMedia = dfpNativeUnifiedMedia;
    this.dfpNativeUnifiedPrice = dfpNativeUnifiedPrice;
    this.dfpNativeUnifiedRating = dfpNativeUnifiedRating;
    this.noticiasItemBandge = noticiasItemBandge;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaNativeUnifiedAppinstallItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not turned into layout params, so
    // whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaNativeUnifiedAppinstallItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation gets the parent only for layout params and never attaches. The addView below
    // attaches on request, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.noticia_native_unified_appinstall_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaNativeUnifiedAppinstallItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a failed check breaks out carrying exactly
    // that id. If all nine lookups succeed, the return inside the block ends the method and the
    // code after the block is never reached.
    missingId: {
      id = R.id.dfp_native_unified_block;
      // The lookup searches the root's descendants, not the root itself. Checks run in this order,
      // so if both the block and the body are missing, the block's id is the one reported.
      LinearLayout dfpNativeUnifiedBlock = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedBlock == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_body;
      TextViewCustomFont dfpNativeUnifiedBody = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedBody == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_headline;
      TextViewCustomFont dfpNativeUnifiedHeadline = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedHeadline == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_icon;
      ImageView dfpNativeUnifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedIcon == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_image;
      UEWidthMeasuredImageView dfpNativeUnifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedImage == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_media;
      MediaView dfpNativeUnifiedMedia = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedMedia == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_price;
      TextViewCustomFont dfpNativeUnifiedPrice = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedPrice == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_rating;
      RatingBar dfpNativeUnifiedRating = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedRating == null) {
        break missingId;
      }

      id = R.id.noticias_item_bandge;
      ImageView noticiasItemBandge = ViewBindings.findChildViewById(rootView, id);
      if (noticiasItemBandge == null) {
        break missingId;
      }

      // bind must be given a NativeAdView. Any other root type throws ClassCastException here,
      // after all nine lookups have already succeeded.
      return new NoticiaNativeUnifiedAppinstallItemBinding((NativeAdView) rootView,
          dfpNativeUnifiedBlock, dfpNativeUnifiedBody, dfpNativeUnifiedHeadline,
          dfpNativeUnifiedIcon, dfpNativeUnifiedImage, dfpNativeUnifiedMedia, dfpNativeUnifiedPrice,
          dfpNativeUnifiedRating, noticiasItemBandge);
    }
    // Reached only through a break, with id naming the first missing view. For example, if only
    // the headline is absent, the message ends in id/dfp_native_unified_headline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
