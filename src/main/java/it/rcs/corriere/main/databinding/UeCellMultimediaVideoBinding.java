/*
 * Binds the ue_cell_multimedia_video layout: a LinearLayout root with a width-measured image, a
 * play ImageView, a text container and title and author TextViews. Both inflate overloads build
 * the tree and hand the root to bind, which resolves the five children by id in declaration order
 * and only then builds the binding, so a returned instance has every field non-null. getRoot
 * returns the cast root.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.images.UEWidthMeasuredImageView;

import it.rcs.corriere.main.R;

public final class UeCellMultimediaVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UEWidthMeasuredImageView ueCmsItemDetailMultimediaVideo;

  @NonNull
  public final ImageView ueCmsItemDetailMultimediaVideoPlay;

  @NonNull
  public final TextView ueNoticiasDetailImagenAutor;

  @NonNull
  public final LinearLayout ueNoticiasDetailImagenTextContainer;

  @NonNull
  public final TextView ueNoticiasDetailImagenTitle;

  private UeCellMultimediaVideoBinding(@NonNull LinearLayout rootView,
      @NonNull UEWidthMeasuredImageView ueCmsItemDetailMultimediaVideo,
      @NonNull ImageView ueCmsItemDetailMultimediaVideoPlay,
      @NonNull TextView ueNoticiasDetailImagenAutor,
      @NonNull LinearLayout ueNoticiasDetailImagenTextContainer,
      @NonNull TextView ueNoticiasDetailImagenTitle) {
    this.rootView = rootView;
    this.ueCmsItemDetailMultimediaVideo = ueCmsItemDetailMultimediaVideo;
    this.ueCmsItemDetailMultimediaVideoPlay = ueCmsItemDetailMultimediaVideoPlay;
    this.ueNoticiasDetailImagenAutor = ueNoticiasDetailImagenAutor;
    this.ueNoticiasDetailImagenTextContainer = ueNoticiasDetailImagenTextContainer;
    this.ueNoticiasDetailImagenTitle = ueNoticiasDetailImagenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellMultimediaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellMultimediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching later gives the root the parent's layout params; inflating
    // with attachToRoot true would return the parent rather than the layout's own root, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.ue_cell_multimedia_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellMultimediaVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing the message names the
      // first one checked, here ue_cms_item_detail_multimedia_video.
      id = R.id.ue_cms_item_detail_multimedia_video;
      UEWidthMeasuredImageView ueCmsItemDetailMultimediaVideo = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailMultimediaVideo == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_multimedia_video_play;
      ImageView ueCmsItemDetailMultimediaVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailMultimediaVideoPlay == null) {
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

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when
      // every child was found.
      return new UeCellMultimediaVideoBinding((LinearLayout) rootView,
          ueCmsItemDetailMultimediaVideo, ueCmsItemDetailMultimediaVideoPlay,
          ueNoticiasDetailImagenAutor, ueNoticiasDetailImagenTextContainer,
          ueNoticiasDetailImagenTitle);
    }
    // getResourceName turns the int id back into its package:type/entry form for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
