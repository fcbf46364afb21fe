/*
 * Wraps an inflated viewholder_podcast_text layout, whose root is a RelativeLayout, and holds its
 * one required TextViewCustomFont child. Both inflate overloads inflate without attaching, add the
 * result to the parent only when asked, then hand the root to bind. bind looks the child up by ID
 * and either builds the binding or throws.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class ViewholderPodcastTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustomFont ueNoticiaTextItem;

  private ViewholderPodcastTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustomFont ueNoticiaTextItem) {
    this.rootView = rootView;
    this.ueNoticiaTextItem = ueNoticiaTextItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPodcastTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPodcastTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation here. When attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.viewholder_podcast_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPodcastTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below. id still holds the ID
    // that was missing, so the message names it.
    missingId: {
      id = R.id.ue_noticia_text_item;
      TextViewCustomFont ueNoticiaTextItem = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaTextItem == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a RelativeLayout.
      return new ViewholderPodcastTextBinding((RelativeLayout) rootView, ueNoticiaTextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
