/*
 * Binds the noticia_detail_firmas_cell layout, a LinearLayout with a comment count text, a comment
 * icon, a date text and an inner LinearLayout container. inflate loads the layout and hands the
 * root to bind. bind looks up the four children in a fixed order and stops at the first one
 * missing. The checked views are then passed to the private constructor, and getRoot returns the
 * outer LinearLayout.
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

public final class NoticiaDetailFirmasCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont commentCountTv;

  @NonNull
  public final ImageView commentIconIv;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailDate;

  @NonNull
  public final LinearLayout ueCmsItemDetailFirmasContainer;

  private NoticiaDetailFirmasCellBinding(@NonNull LinearLayout rootView,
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
  public static NoticiaDetailFirmasCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailFirmasCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching is done afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.noticia_detail_firmas_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailFirmasCellBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // Each lookup assigns id before searching. Breaking out leaves id at the first missing child,
    // in the order comment count, icon, date, container.
    missingId: {
      id = R.id.comment_count_tv;
      TextViewCustomFont commentCountTv = ViewBindings.findChildViewById(rootView, id);
      if (commentCountTv == null) {
        break missingId;
      }

      id = R.id.comment_icon_iv;
      // The comment icon must be an ImageView. findChildViewById returns it typed as the variable,
      // so a view of another type under this id fails on that implicit cast.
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
      // The container is a child LinearLayout distinct from the root, unlike layouts where the
      // root itself is the container.
      LinearLayout ueCmsItemDetailFirmasContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailFirmasContainer == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout.
      return new NoticiaDetailFirmasCellBinding((LinearLayout) rootView, commentCountTv,
          commentIconIv, ueCmsItemDetailDate, ueCmsItemDetailFirmasContainer);
    }
    // For example, if the date view is absent, id equals R.id.ue_cms_item_detail_date and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
