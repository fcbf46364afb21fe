/*
 * Binds the ue_cell_firmas layout: a LinearLayout root with an icon ImageView, a date TextView and
 * a LinearLayout container. The inflate overloads inflate the layout detached, optionally attach
 * it, and always pass it to bind. bind looks the three children up in turn and stops at the first
 * one missing, so only that one is named in the exception.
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

import it.rcs.corriere.main.R;

public final class UeCellFirmasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView detailCommentIcon;

  @NonNull
  public final TextView ueCmsItemDetailDate;

  @NonNull
  public final LinearLayout ueCmsItemDetailFirmasContainer;

  private UeCellFirmasBinding(@NonNull LinearLayout rootView, @NonNull ImageView detailCommentIcon,
      @NonNull TextView ueCmsItemDetailDate,
      @NonNull LinearLayout ueCmsItemDetailFirmasContainer) {
    this.rootView = rootView;
    this.detailCommentIcon = detailCommentIcon;
    this.ueCmsItemDetailDate = ueCmsItemDetailDate;
    this.ueCmsItemDetailFirmasContainer = ueCmsItemDetailFirmasContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFirmasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFirmasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the inflated root for bind. The explicit addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_firmas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFirmasBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run icon, date, container. For example, if date and container are both missing, id
      // still holds the date id when the break fires, so the message names only the date view.
      id = R.id.detail_comment_icon;
      ImageView detailCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailCommentIcon == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_date;
      TextView ueCmsItemDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailDate == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_firmas_container;
      LinearLayout ueCmsItemDetailFirmasContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailFirmasContainer == null) {
        break missingId;
      }

      // All three children were found at this point. The root cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new UeCellFirmasBinding((LinearLayout) rootView, detailCommentIcon, ueCmsItemDetailDate,
          ueCmsItemDetailFirmasContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
