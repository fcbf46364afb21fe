/*
 * Wraps the layout ue_cell_image_principal_vertical, a RelativeLayout with a width-measured image,
 * a LinearLayout text container, and title and author TextViews. Each of these is exposed as a
 * typed final field. The inflate overloads inflate the layout and pass it to bind. bind looks up
 * the four children in a fixed order (image, author, container, title) and throws on the first
 * that is missing, so a returned binding holds all four views plus the root.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.images.UEWidthMeasuredImageView;

import it.rcs.corriere.main.R;

public final class UeCellImagePrincipalVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UEWidthMeasuredImageView ueNoticiaDetailImagePrincipalVertical;

  @NonNull
  public final TextView ueNoticiaDetailImagePrincipalVerticalAuthorItem;

  @NonNull
  public final LinearLayout ueNoticiaDetailImagePrincipalVerticalTextContainerItem;

  @NonNull
  public final TextView ueNoticiaDetailImagePrincipalVerticalTitleItem;

  /**
   * Private so that objects come only from bind, whose lookups have all returned non-null by the
   * time this runs.
   */
  private UeCellImagePrincipalVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull UEWidthMeasuredImageView ueNoticiaDetailImagePrincipalVertical,
      @NonNull TextView ueNoticiaDetailImagePrincipalVerticalAuthorItem,
      @NonNull LinearLayout ueNoticiaDetailImagePrincipalVerticalTextContainerItem,
      @NonNull TextView ueNoticiaDetailImagePrincipalVerticalTitleItem) {
    this.rootView = rootView;
    this.ueNoticiaDetailImagePrincipalVertical = ueNoticiaDetailImagePrincipalVertical;
    this.ueNoticiaDetailImagePrincipalVerticalAuthorItem = ueNoticiaDetailImagePrincipalVerticalAuthorItem;
    this.ueNoticiaDetailImagePrincipalVerticalTextContainerItem = ueNoticiaDetailImagePrincipalVerticalTextContainerItem;
    this.ueNoticiaDetailImagePrincipalVerticalTitleItem = ueNoticiaDetailImagePrincipalVerticalTitleItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellImagePrincipalVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellImagePrincipalVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the addView below attaches when attachToParent is
    // true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.ue_cell_image_principal_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellImagePrincipalVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break carries out the id of the failed lookup and
    // later ids are never tried.
    missingId: {
      id = R.id.ue_noticia_detail_image_principal_vertical;
      UEWidthMeasuredImageView ueNoticiaDetailImagePrincipalVertical = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaDetailImagePrincipalVertical == null) {
        break missingId;
      }

      id = R.id.ue_noticia_detail_image_principal_vertical_author_item;
      TextView ueNoticiaDetailImagePrincipalVerticalAuthorItem = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaDetailImagePrincipalVerticalAuthorItem == null) {
        break missingId;
      }

      // The container and the two TextViews are each searched for under the root, so views inside
      // the container are found by the same search.
      id = R.id.ue_noticia_detail_image_principal_vertical_text_container_item;
      LinearLayout ueNoticiaDetailImagePrincipalVerticalTextContainerItem = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaDetailImagePrincipalVerticalTextContainerItem == null) {
        break missingId;
      }

      // Checked last, so a missing title is reported only when the image, author and container
      // were all found.
      id = R.id.ue_noticia_detail_image_principal_vertical_title_item;
      TextView ueNoticiaDetailImagePrincipalVerticalTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaDetailImagePrincipalVerticalTitleItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new UeCellImagePrincipalVerticalBinding((RelativeLayout) rootView,
          ueNoticiaDetailImagePrincipalVertical, ueNoticiaDetailImagePrincipalVerticalAuthorItem,
          ueNoticiaDetailImagePrincipalVerticalTextContainerItem,
          ueNoticiaDetailImagePrincipalVerticalTitleItem);
    }
    // For example, if the image is found but the author view is not, id is
    // ue_noticia_detail_image_principal_vertical_author_item and the message names it; the
    // container and title are not checked at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
