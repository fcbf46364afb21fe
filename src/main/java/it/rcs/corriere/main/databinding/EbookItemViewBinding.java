/*
 * Binds the ebook_item_view layout: a ConstraintLayout root holding a card, an image and two text
 * views. Every inflate call routes through bind, which checks the four IDs in field order and
 * throws on the first one absent.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class EbookItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvThumb;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvDate;

  private EbookItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvThumb,
      @NonNull ImageView ivThumb, @NonNull TextView tvAvailable, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.cvThumb = cvThumb;
    this.ivThumb = ivThumb;
    this.tvAvailable = tvAvailable;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbookItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbookItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root takes its layout params, and false keeps it detached until
    // the optional addView below.
    View root = inflater.inflate(R.layout.ebook_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbookItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. When the block is left early, the error code
    // below therefore names the view that failed rather than a later one.
    missingId: {
      id = R.id.cv_thumb;
      CardView cvThumb = ViewBindings.findChildViewById(rootView, id);
      if (cvThumb == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_available;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a view of that class or a
      // subclass.
      return new EbookItemViewBinding((ConstraintLayout) rootView, cvThumb, ivThumb, tvAvailable,
          tvDate);
    }
    // The message joins the fixed prefix with the resource name, for example one ending in tv_date
    // when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
