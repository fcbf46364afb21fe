package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * This class implements ViewBinding for the row_podcast_home_skeleton_item.xml file.
 */
public final class RowPodcastHomeSkeletonItemBinding implements ViewBinding {
  /**
   * The root element.
   *
   * @see    ConstraintLayout
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All nine children, including the text placeholders, are typed CardView. A lookup that finds
   * another view type throws ClassCastException instead of producing the missing-ID error.
   */
  @NonNull
  public final CardView cardLeft;

  @NonNull
  public final CardView cardRight;

  @NonNull
  public final CardView cardTop;

  @NonNull
  public final CardView textLeft1;

  @NonNull
  public final CardView textLeft2;

  @NonNull
  public final CardView textLeft3;

  @NonNull
  public final CardView textRight1;

  @NonNull
  public final CardView textRight2;

  @NonNull
  public final CardView textRight3;

  private RowPodcastHomeSkeletonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardLeft, @NonNull CardView cardRight, @NonNull CardView cardTop,
      @NonNull CardView textLeft1, @NonNull CardView textLeft2, @NonNull CardView textLeft3,
      @NonNull CardView textRight1, @NonNull CardView textRight2, @NonNull CardView textRight3) {
    this.rootView = rootView;
    this.cardLeft = cardLeft;
    this.cardRight = cardRight;
    this.cardTop = cardTop;
    this.textLeft1 = textLeft1;
    this.textLeft2 = textLeft2;
    this.textLeft3 = textLeft3;
    this.textRight1 = textRight1;
    this.textRight2 = textRight2;
    this.textRight3 = textRight3;
  }

  /**
   * Return the root view.
   *
   * @return  a ConstraintLayout instance encapsulated by this class.
   *
   * @see     ConstraintLayout
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of RowPodcastHomeSkeletonItem.
   *
   * @param  inflater  the LayoutInflater to be used
   *
   * @return           a RowPodcastHomeSkeletonItem instance encapsulated by this class.
   */
  @NonNull
  public static RowPodcastHomeSkeletonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of RowPodcastHomeSkeletonItem using the provided LayoutInflater.
   *
   * @param  inflater                 the LayoutInflater to be used.
   * @param  parent                   the parent to attach to, if any.
   * @param  attachToParent           whether to attach the inflated layout to the parent.
   *
   * @return a RowPodcastHomeSkeletonItem instance encapsulated by this class.
   */
  @NonNull
  public static RowPodcastHomeSkeletonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root, not the parent. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.row_podcast_home_skeleton_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an existing rootView for this instance of RowPodcastHomeSkeletonItemBinding,
   * there's no need to inflate the view group in this case.
   *
   * @param  rootView the root view of the layout.
   *
   * @return a new instance of RowPodcastHomeSkeletonItemBinding encapsulated by this class
   * bound to the provided rootView.
   */
  @NonNull
  public static RowPodcastHomeSkeletonItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by resource name.
    int id;
    // Lookups run cards first (left, right, top), then the left texts 1–3, then the right texts
    // 1–3. id is reassigned before each lookup. If card_top and text_left_2 are both absent, only
    // card_top is named.
    missingId: {
      id = R.id.card_left;
      CardView cardLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardLeft == null) {
        break missingId;
      }

      id = R.id.card_right;
      CardView cardRight = ViewBindings.findChildViewById(rootView, id);
      if (cardRight == null) {
        break missingId;
      }

      id = R.id.card_top;
      CardView cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.text_left_1;
      CardView textLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (textLeft1 == null) {
        break missingId;
      }

      id = R.id.text_left_2;
      CardView textLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (textLeft2 == null) {
        break missingId;
      }

      id = R.id.text_left_3;
      CardView textLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (textLeft3 == null) {
        break missingId;
      }

      id = R.id.text_right_1;
      CardView textRight1 = ViewBindings.findChildViewById(rootView, id);
      if (textRight1 == null) {
        break missingId;
      }

      id = R.id.text_right_2;
      CardView textRight2 = ViewBindings.findChildViewById(rootView, id);
      if (textRight2 == null) {
        break missingId;
      }

      id = R.id.text_right_3;
      CardView textRight3 = ViewBindings.findChildViewById(rootView, id);
      if (textRight3 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. It is cast only after all nine children are found.
      return new RowPodcastHomeSkeletonItemBinding((ConstraintLayout) rootView, cardLeft, cardRight,
          cardTop, textLeft1, textLeft2, textLeft3, textRight1, textRight2, textRight3);
    }
    // Reached only through a break. The message carries the full resource name of the first
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
