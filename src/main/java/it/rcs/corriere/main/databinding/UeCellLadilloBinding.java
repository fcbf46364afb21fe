/*
 * Wraps the ue_cell_ladillo layout, whose root view is itself the only bound widget, a
 * TextViewCustomFont. Both inflate overloads build the view tree and end in bind, which casts the
 * root and stores it in both fields, so getRoot and ueNoticiaLadilloTextItem return the same
 * object.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class UeCellLadilloBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  @NonNull
  public final TextViewCustomFont ueNoticiaLadilloTextItem;

  private UeCellLadilloBinding(@NonNull TextViewCustomFont rootView,
      @NonNull TextViewCustomFont ueNoticiaLadilloTextItem) {
    this.rootView = rootView;
    this.ueNoticiaLadilloTextItem = ueNoticiaLadilloTextItem;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellLadilloBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellLadilloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_cell_ladillo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellLadilloBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here: the root is cast, so bind throws ClassCastException for any
    // root that is not a TextViewCustomFont.
    TextViewCustomFont ueNoticiaLadilloTextItem = (TextViewCustomFont) rootView;

    return new UeCellLadilloBinding((TextViewCustomFont) rootView, ueNoticiaLadilloTextItem);
  }
}
