/*
 * Wraps the portadilla_web_section_item layout, a RelativeLayout with a logo image and a
 * custom-font title, giving typed access to both. Both inflate overloads call bind, which checks
 * each required child by id and throws if one is absent, so a returned binding always has non-null
 * views. layoutPortadillaCanal is the root itself, so it and getRoot return the same view.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class PortadillaWebSectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutPortadillaCanal;

  @NonNull
  public final ImageView portadillaCanalLogo;

  @NonNull
  public final TextViewCustomFont portadillaSectionItemTitle;

  private PortadillaWebSectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutPortadillaCanal, @NonNull ImageView portadillaCanalLogo,
      @NonNull TextViewCustomFont portadillaSectionItemTitle) {
    this.rootView = rootView;
    this.layoutPortadillaCanal = layoutPortadillaCanal;
    this.portadillaCanalLogo = portadillaCanalLogo;
    this.portadillaSectionItemTitle = portadillaSectionItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaWebSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaWebSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params. When attachToParent is
    // true, addView attaches it, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.portadilla_web_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaWebSectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as this field and cast to RelativeLayout, throwing ClassCastException
      // for any other root type.
      RelativeLayout layoutPortadillaCanal = (RelativeLayout) rootView;

      // Children are checked in order, logo then title. The first one not found breaks out with id
      // still set to it, so the error names that view.
      id = R.id.portadilla_canal_logo;
      ImageView portadillaCanalLogo = ViewBindings.findChildViewById(rootView, id);
      if (portadillaCanalLogo == null) {
        break missingId;
      }

      id = R.id.portadilla_section_item_title;
      TextViewCustomFont portadillaSectionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (portadillaSectionItemTitle == null) {
        break missingId;
      }

      return new PortadillaWebSectionItemBinding((RelativeLayout) rootView, layoutPortadillaCanal,
          portadillaCanalLogo, portadillaSectionItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
