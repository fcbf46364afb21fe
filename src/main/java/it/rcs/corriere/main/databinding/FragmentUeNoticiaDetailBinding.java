/*
 * Wraps the fragment_ue_noticia_detail layout so callers get typed references to its FrameLayout
 * root and to the scroll view, containers, image views and text views beneath it. Callers either
 * inflate the layout through one of the two inflate methods, both of which end in bind, or pass an
 * already inflated root to bind directly. bind resolves each view once and fails fast. A returned
 * instance therefore holds every view it found under the given root, and no caller has to repeat
 * the ID lookups or null checks.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecoreeditorial.views.ScrollViewObservable;
import com.ue.projects.framework.ueviews.images.UEWidthMeasuredImageView;

import it.rcs.corriere.main.R;

public final class FragmentUeNoticiaDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind stores this same object here and in
   * noticiaDetailRelativelayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by ID: bind casts the root itself into this field. Despite the field's name,
   * this field and getRoot() refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout noticiaDetailRelativelayout;

  @NonNull
  public final LinearLayout ueCmsItemDetailContainer;

  @NonNull
  public final ScrollViewObservable ueCmsItemDetailScroll;

  @NonNull
  public final RelativeLayout ueNoticiaDetailImagePrincipalContainer;

  @NonNull
  public final UEWidthMeasuredImageView ueNoticiaDetailImagePrincipalHorizontal;

  @NonNull
  public final TextView ueNoticiasDetailImagenAutor;

  @NonNull
  public final LinearLayout ueNoticiasDetailImagenTextContainer;

  @NonNull
  public final TextView ueNoticiasDetailImagenTitle;

  @NonNull
  public final ImageView ueNoticiasDetailPlayPrincipalIcon;

  @NonNull
  public final LinearLayout ueTopScrollChild;

  /**
   * Private so that only bind creates instances, after it has checked every view for null. The
   * constructor only stores the references.
   */
  private FragmentUeNoticiaDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout noticiaDetailRelativelayout,
      @NonNull LinearLayout ueCmsItemDetailContainer, @NonNull ScrollViewObservable ueCmsItemDetailScroll,
      @NonNull RelativeLayout ueNoticiaDetailImagePrincipalContainer,
      @NonNull UEWidthMeasuredImageView ueNoticiaDetailImagePrincipalHorizontal,
      @NonNull TextView ueNoticiasDetailImagenAutor,
      @NonNull LinearLayout ueNoticiasDetailImagenTextContainer, @NonNull TextView ueNoticiasDetailImagenTitle,
      @NonNull ImageView ueNoticiasDetailPlayPrincipalIcon, @NonNull LinearLayout ueTopScrollChild) {
    this.rootView = rootView;
    this.noticiaDetailRelativelayout = noticiaDetailRelativelayout;
    this.ueCmsItemDetailContainer = ueCmsItemDetailContainer;
    this.ueCmsItemDetailScroll = ueCmsItemDetailScroll;
    this.ueNoticiaDetailImagePrincipalContainer = ueNoticiaDetailImagePrincipalContainer;
    this.ueNoticiaDetailImagePrincipalHorizontal = ueNoticiaDetailImagePrincipalHorizontal;
    this.ueNoticiasDetailImagenAutor = ueNoticiasDetailImagenAutor;
    this.ueNoticiasDetailImagenTextContainer = ueNoticiasDetailImagenTextContainer;
    this.ueNoticiasDetailImagenTitle = ueNoticiasDetailImagenTitle;
    this.ueNoticiasDetailPlayPrincipalIcon = ueNoticiasDetailPlayPrincipalIcon;
    this.ueTopScrollChild = ueTopScrollChild;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUeNoticiaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUeNoticiaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root rather than the
    // parent. The parent is still passed so that its layout params apply to the root.
    View root = inflater.inflate(R.layout.fragment_ue_noticia_detail, parent, false);
    // Attaching happens here instead. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view by ID in field order, and the first null ends the lookup. Only one
   * missing ID is reported even when several are absent.
   */
  @NonNull
  public static FragmentUeNoticiaDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports that view's ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any missing-view check.
      FrameLayout noticiaDetailRelativelayout = (FrameLayout) rootView;

      id = R.id.ue_cms_item_detail_container;
      // findChildViewById searches beneath rootView and returns the view typed as the declared
      // local, or null when no view has the ID.
      LinearLayout ueCmsItemDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailContainer == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_scroll;
      ScrollViewObservable ueCmsItemDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailScroll == null) {
        break missingId;
      }

      id = R.id.ue_noticia_detail_image_principal_container;
      RelativeLayout ueNoticiaDetailImagePrincipalContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaDetailImagePrincipalContainer == null) {
        break missingId;
      }

      id = R.id.ue_noticia_detail_image_principal_horizontal;
      UEWidthMeasuredImageView ueNoticiaDetailImagePrincipalHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaDetailImagePrincipalHorizontal == null) {
        break missingId;
      }

      id = R.id.ue_noticias_detail_imagen_autor;
      TextView ueNoticiasDetailImagenAutor = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiasDetailImagenAutor == null) {
        break missingId;
      }

      id = R.id.ue_noticias_detail_imagen_text_container;
      LinearLayout ueNoticiasDetailImagenTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiasDetailImagenTextContainer == null) {
        break missingId;
      }

      id = R.id.ue_noticias_detail_imagen_title;
      TextView ueNoticiasDetailImagenTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiasDetailImagenTitle == null) {
        break missingId;
      }

      id = R.id.ue_noticias_detail_play_principal_icon;
      ImageView ueNoticiasDetailPlayPrincipalIcon = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiasDetailPlayPrincipalIcon == null) {
        break missingId;
      }

      // Last lookup. Reaching the constructor means all nine lookups returned views.
      id = R.id.ue_top_scroll_child;
      LinearLayout ueTopScrollChild = ViewBindings.findChildViewById(rootView, id);
      if (ueTopScrollChild == null) {
        break missingId;
      }

      return new FragmentUeNoticiaDetailBinding((FrameLayout) rootView, noticiaDetailRelativelayout,
          ueCmsItemDetailContainer, ueCmsItemDetailScroll, ueNoticiaDetailImagePrincipalContainer,
          ueNoticiaDetailImagePrincipalHorizontal, ueNoticiasDetailImagenAutor, ueNoticiasDetailImagenTextContainer,
          ueNoticiasDetailImagenTitle, ueNoticiasDetailPlayPrincipalIcon, ueTopScrollChild);
    }
    // getResourceName turns the int ID into its package:type/entry name. For example, when only
    // the last lookup fails, the message ends in id/ue_top_scroll_child rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, not as a null field
    // later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
