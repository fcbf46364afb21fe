/*
 * Gives typed access to the noticia_native_unified_item layout: a NativeAdView root with ten
 * required children, including text views, images, a MediaView, two plain separator views and a
 * FrameLayout container. The inflate overloads create the tree and delegate to bind, which checks
 * the children one by one in declaration order. It either returns a complete binding or throws
 * naming the first absent id. Callers read the public final fields directly, and the root is
 * exposed through getRoot.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class NoticiaNativeUnifiedItemBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedAdvertiser;

  @NonNull
  public final LinearLayout dfpNativeUnifiedBlock;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedBody;

  @NonNull
  public final TextViewCustomFont dfpNativeUnifiedHeadline;

  @NonNull
  public final ImageView dfpNativeUnifiedImage;

  @NonNull
  public final MediaView dfpNativeUnifiedMedia;

  @NonNull
  public final ImageView noticiasItemLogo;

  /**
   * Declared as plain View, so any widget class with this id passes the lookup. Only its presence
   * is checked, never its type.
   */
  @NonNull
  public final View portadillaItemAuthorSeparator;

  @NonNull
  public final View separatorItem;

  @NonNull
  public final FrameLayout ueCmsListItemImagenContainer;

  private NoticiaNativeUnifiedItemBinding(@NonNull NativeAdView rootView,
      @NonNull TextViewCustomFont dfpNativeUnifiedAdvertiser,
      @NonNull LinearLayout dfpNativeUnifiedBlock, @NonNull TextViewCustomFont dfpNativeUnifiedBody,
      @NonNull TextViewCustomFont dfpNativeUnifiedHeadline, @NonNull ImageView dfpNativeUnifiedImage,
      @NonNull MediaView dfpNativeUnifiedMedia, @NonNull ImageView noticiasItemLogo,
      @NonNull View portadillaItemAuthorSeparator, @NonNull View separatorItem,
      @NonNull FrameLayout ueCmsListItemImagenContainer) {
    this.rootView = rootView;
    this.dfpNativeUnifiedAdvertiser = dfpNativeUnifiedAdvertiser;
    this.dfpNativeUnifiedBlock = dfpNativeUnifiedBlock;
    this.dfpNativeUnifiedBody = dfpNativeUnifiedBody;
    this.dfpNativeUnifiedHeadline = dfpNativeUnifiedHeadline;
    this.dfpNativeUnifiedImage = dfpNativeUnifiedImage;
    this.dfpNativeUnifiedMedia = dfpNativeUnifiedMedia;
    this.noticiasItemLogo = noticiasItemLogo;
    this.portadillaItemAuthorSeparator = portadillaItemAuthorSeparator;
    this.separatorItem = separatorItem;
    this.ueCmsListItemImagenContainer = ueCmsListItemImagenContainer;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaNativeUnifiedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the result is a detached tree whose root has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaNativeUnifiedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is disabled at inflate time and done by addView below when requested. The parent
    // still supplies layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.noticia_native_unified_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaNativeUnifiedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id of the lookup currently running. The only way out of this block
    // without returning is a break, so the throw after it always reports the view that failed.
    missingId: {
      id = R.id.dfp_native_unified_advertiser;
      // findChildViewById searches beneath rootView, so the root's own id is never matched. A
      // missing advertiser view is caught first, before any other lookup runs.
      TextViewCustomFont dfpNativeUnifiedAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedAdvertiser == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_block;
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

      id = R.id.dfp_native_unified_image;
      ImageView dfpNativeUnifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedImage == null) {
        break missingId;
      }

      id = R.id.dfp_native_unified_media;
      MediaView dfpNativeUnifiedMedia = ViewBindings.findChildViewById(rootView, id);
      if (dfpNativeUnifiedMedia == null) {
        break missingId;
      }

      id = R.id.noticias_item_logo;
      ImageView noticiasItemLogo = ViewBindings.findChildViewById(rootView, id);
      if (noticiasItemLogo == null) {
        break missingId;
      }

      id = R.id.portadilla_item_author_separator;
      View portadillaItemAuthorSeparator = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemAuthorSeparator == null) {
        break missingId;
      }

      id = R.id.separator_item;
      View separatorItem = ViewBindings.findChildViewById(rootView, id);
      if (separatorItem == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_imagen_container;
      FrameLayout ueCmsListItemImagenContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImagenContainer == null) {
        break missingId;
      }

      // The order of arguments must match the constructor's parameter order. Several share a type
      // (three TextViewCustomFont, two ImageView, two View), so a swap would still compile but
      // bind the wrong views.
      return new NoticiaNativeUnifiedItemBinding((NativeAdView) rootView, dfpNativeUnifiedAdvertiser,
          dfpNativeUnifiedBlock, dfpNativeUnifiedBody, dfpNativeUnifiedHeadline,
          dfpNativeUnifiedImage, dfpNativeUnifiedMedia, noticiasItemLogo,
          portadillaItemAuthorSeparator, separatorItem, ueCmsListItemImagenContainer);
    }
    // Turns the numeric id into a name such as package:id/separator_item, so the failure shows
    // which view is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
