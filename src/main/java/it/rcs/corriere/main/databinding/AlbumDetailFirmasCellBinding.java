/*
 * Gives typed access to the views of the album_detail_firmas_cell layout, which has a LinearLayout
 * root holding a comment count, a comment icon, a date and a firmas container. The inflate methods
 * build R.layout.album_detail_firmas_cell, optionally attach it, and pass the root to bind. bind
 * finds the four children by id in field order and throws a NullPointerException naming the first
 * one missing, so a returned instance has every field non-null.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class AlbumDetailFirmasCellBinding implements ViewBinding {
  /**
   * Root of the cell. bind casts it to LinearLayout, so a root of another type fails with
   * ClassCastException once all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont commentCountTv;

  @NonNull
  public final ImageView commentIconIv;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailDate;

  /**
   * A LinearLayout found by id under the root; it is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout ueCmsItemDetailFirmasContainer;

  /**
   * Private; bind is the only caller and has already checked each view for null.
   */
  private AlbumDetailFirmasCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont commentCountTv, @NonNull ImageView commentIconIv,
      @NonNull TextViewCustomFont ueCmsItemDetailDate,
      @NonNull LinearLayout ueCmsItemDetailFirmasContainer) {
    this.rootView = rootView;
    this.commentCountTv = commentCountTv;
    this.commentIconIv = commentIconIv;
    this.ueCmsItemDetailDate = ueCmsItemDetailDate;
    this.ueCmsItemDetailFirmasContainer = ueCmsItemDetailFirmasContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDetailFirmasCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the cell's root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDetailFirmasCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the cell root rather than parent, while
    // parent, when given, still shapes the layout params.
    View root = inflater.inflate(R.layout.album_detail_firmas_cell, parent, false);
    // Requires parent to be non-null whenever attachToParent is true; addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDetailFirmasCellBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups follow this order and stop at the first failure. For example, with
      // comment_count_tv present but comment_icon_iv absent, id ends as R.id.comment_icon_iv, and
      // the date and container are never searched.
      id = R.id.comment_count_tv;
      TextViewCustomFont commentCountTv = ViewBindings.findChildViewById(rootView, id);
      if (commentCountTv == null) {
        break missingId;
      }

      id = R.id.comment_icon_iv;
      ImageView commentIconIv = ViewBindings.findChildViewById(rootView, id);
      if (commentIconIv == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_date;
      TextViewCustomFont ueCmsItemDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailDate == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_firmas_container;
      LinearLayout ueCmsItemDetailFirmasContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailFirmasContainer == null) {
        break missingId;
      }

      // Reached only after all four children were found; the cast to LinearLayout happens here.
      return new AlbumDetailFirmasCellBinding((LinearLayout) rootView, commentCountTv,
          commentIconIv, ueCmsItemDetailDate, ueCmsItemDetailFirmasContainer);
    }
    // Resolves the id still held from the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
