package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

/**
 * This class implements ViewBinding for the ronda_tenis_item_header.xml file.
 */
public final class RondaTenisItemHeaderBinding implements ViewBinding {
  /**
   * The root element.
   *
   * @see    LinearLayout
   */
  @NonNull
  private final LinearLayout rootView;

  private RondaTenisItemHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Return the root view.
   *
   * @return  a LinearLayout instance encapsulated by this class.
   *
   * @see     LinearLayout
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of RondaTenisItemHeader.
   *
   * @param  inflater  the LayoutInflater to be used
   *
   * @return           a RondaTenisItemHeader instance encapsulated by this class.
   */
  @NonNull
  public static RondaTenisItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of RondaTenisItemHeader using the provided LayoutInflater.
   *
   * @param  inflater                 the LayoutInflater to be used.
   * @param  parent                   the parent to attach to, if any.
   * @param  attachToParent           whether to attach the inflated layout to the parent.
   *
   * @return a RondaTenisItemHeader instance encapsulated by this class.
   */
  @NonNull
  public static RondaTenisItemHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attachToRoot true it would return the parent
    // instead of the inflated root, and bind needs the root. Passing parent still lets the root
    // take its layout params.
    View root = inflater.inflate(R.layout.ronda_tenis_item_header, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an existing rootView for this instance of RondaTenisItemHeaderBinding,
   * there's no need to inflate the view group in this case.
   *
   * @param  rootView the root view of the layout.
   *
   * @return a new instance of RondaTenisItemHeaderBinding encapsulated by this class
   * bound to the provided rootView.
   */
  @NonNull
  public static RondaTenisItemHeaderBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null to LinearLayout succeeds. Without this
    // check, a binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new RondaTenisItemHeaderBinding((LinearLayout) rootView);
  }
}
