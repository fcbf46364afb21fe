/*
 * Binds the merge_layout_title_fragment layout, whose content is added straight into a
 * caller-supplied parent rather than having a root of its own. The binding therefore keeps parent
 * as its root and exposes the title text view found inside it.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class MergeLayoutTitleFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextViewCustomFont titleFragment;

  private MergeLayoutTitleFragmentBinding(@NonNull View rootView,
      @NonNull TextViewCustomFont titleFragment) {
    this.rootView = rootView;
    this.titleFragment = titleFragment;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeLayoutTitleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the merged views need a container, and no overload exists
    // without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent attaches the content to it, so bind runs on
    // parent and searches the newly added children.
    inflater.inflate(R.layout.merge_layout_title_fragment, parent);
    return bind(parent);
  }

  @NonNull
  public static MergeLayoutTitleFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_fragment;
      TextViewCustomFont titleFragment = ViewBindings.findChildViewById(rootView, id);
      if (titleFragment == null) {
        break missingId;
      }

      return new MergeLayoutTitleFragmentBinding(rootView, titleFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
