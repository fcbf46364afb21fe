package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * This class implements ViewBinding for the row_image_card.xml file.
 */
public final class RowImageCardBinding implements ViewBinding {
  /**
   * The root element.
   *
   * @see    CardView
   */
  @NonNull
  private final CardView rootView;

  /**
   * Never null: bind creates an instance only once iv_background has been found.
   */
  @NonNull
  public final ImageView ivBackground;

  private RowImageCardBinding(@NonNull CardView rootView, @NonNull ImageView ivBackground) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
  }

  /**
   * Return the root view.
   *
   * @return  a CardView instance encapsulated by this class.
   *
   * @see     CardView
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of RowImageCard.
   *
   * @param  inflater  the LayoutInflater to be used
   *
   * @return           a RowImageCard instance encapsulated by this class.
   */
  @NonNull
  public static RowImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of RowImageCard using the provided LayoutInflater.
   *
   * @param  inflater                 the LayoutInflater to be used.
   * @param  parent                   the parent to attach to, if any.
   * @param  attachToParent           whether to attach the inflated layout to the parent.
   *
   * @return a RowImageCard instance encapsulated by this class.
   */
  @NonNull
  public static RowImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.row_image_card, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an existing rootView for this instance of RowImageCardBinding,
   * there's no need to inflate the view group in this case.
   *
   * @param  rootView the root view of the layout.
   *
   * @return a new instance of RowImageCardBinding encapsulated by this class
   * bound to the provided rootView.
   */
  @NonNull
  public static RowImageCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_background;
      // Only descendants of the root are searched. A view with this ID that is not an ImageView
      // throws ClassCastException here rather than being reported as missing.
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // The root must be a CardView. It is cast only after the child lookup succeeds.
      return new RowImageCardBinding((CardView) rootView, ivBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
