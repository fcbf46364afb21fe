/*
 * Wraps the ue_cell_firmas_item layout, whose only view is the TextView root. inflate creates it
 * and bind builds the holder without searching for children.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class UeCellFirmasItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView ueCmsItemDetailAuthor;

  private UeCellFirmasItemBinding(@NonNull TextView rootView,
      @NonNull TextView ueCmsItemDetailAuthor) {
    this.rootView = rootView;
    this.ueCmsItemDetailAuthor = ueCmsItemDetailAuthor;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFirmasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFirmasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the TextView rather than the parent. addView below
    // then attaches it, so parent must be given when attachToParent is true.
    View root = inflater.inflate(R.layout.ue_cell_firmas_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFirmasItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ueCmsItemDetailAuthor and the root are one and the same TextView.
    return new UeCellFirmasItemBinding((TextView) rootView, (TextView) rootView);
  }
}
