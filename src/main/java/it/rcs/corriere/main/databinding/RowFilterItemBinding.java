package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * This class implements ViewBinding for the row_filter_item.xml file.
 */
public final class RowFilterItemBinding implements ViewBinding {
  /**
   * The root element.
   *
   * @see    ConstraintLayout
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set only by bind after a successful lookup, so it is never null.
   */
  @NonNull
  public final TextView rowFilterLabelTitle;

  private RowFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rowFilterLabelTitle) {
    this.rootView = rootView;
    this.rowFilterLabelTitle = rowFilterLabelTitle;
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
   * Inflates a new instance of RowFilterItem.
   *
   * @param  inflater  the LayoutInflater to be used
   *
   * @return           a RowFilterItem instance encapsulated by this class.
   */
  @NonNull
  public static RowFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of RowFilterItem using the provided LayoutInflater.
   *
   * @param  inflater                 the LayoutInflater to be used.
   * @param  parent                   the parent to attach to, if any.
   * @param  attachToParent           whether to attach the inflated layout to the parent.
   *
   * @return a RowFilterItem instance encapsulated by this class.
   */
  @NonNull
  public static RowFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned and bound. The
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.row_filter_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an existing rootView for this instance of RowFilterItemBinding,
   * there's no need to inflate the view group in this case.
   *
   * @param  rootView the root view of the layout.
   *
   * @return a new instance of RowFilterItemBinding encapsulated by this class
   * bound to the provided rootView.
   */
  @NonNull
  public static RowFilterItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by resource name.
    int id;
    // There is a single required child. If it is absent, id still holds row_filter__label__title
    // for the message below.
    missingId: {
      id = R.id.row_filter__label__title;
      TextView rowFilterLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowFilterLabelTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here, after
      // the child lookup.
      return new RowFilterItemBinding((ConstraintLayout) rootView, rowFilterLabelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
