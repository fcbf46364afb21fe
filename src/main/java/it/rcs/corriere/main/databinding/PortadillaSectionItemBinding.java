/*
 * Wraps the inflated portadilla_section_item layout, a LinearLayout holding one custom-font title
 * view, and gives typed access to that title. Both inflate overloads end in bind, which looks the
 * title up by id, so every instance holds a non-null root and title.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class PortadillaSectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont portadillaSectionItemTitle;

  private PortadillaSectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont portadillaSectionItemTitle) {
    this.rootView = rootView;
    this.portadillaSectionItemTitle = portadillaSectionItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. When
    // attachToParent is true, addView then attaches the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.portadilla_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaSectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing child jumps to the code after it with id still holding the id that
    // failed, so the exception names that view's resource.
    missingId: {
      id = R.id.portadilla_section_item_title;
      TextViewCustomFont portadillaSectionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (portadillaSectionItemTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a view of another type throws ClassCastException here.
      return new PortadillaSectionItemBinding((LinearLayout) rootView, portadillaSectionItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
