/*
 * Binds the loading_lock_view layout. inflate loads it, and bind checks that the root is a
 * RelativeLayout holding a ProgressBar and a TextViewCustomFont under the two expected ids;
 * otherwise it throws, naming the first missing id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class LoadingLockViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same RelativeLayout as rootView, taken from the root rather than found by id, so it can
   * never be missing.
   */
  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final ProgressBar ueCmsListLoadingImage;

  @NonNull
  public final TextViewCustomFont ueCmsListProgressText;

  private LoadingLockViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressView, @NonNull ProgressBar ueCmsListLoadingImage,
      @NonNull TextViewCustomFont ueCmsListProgressText) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.ueCmsListLoadingImage = ueCmsListLoadingImage;
    this.ueCmsListProgressText = ueCmsListProgressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's root; attaching, if
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_lock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLockViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // even when both children exist.
      RelativeLayout progressView = (RelativeLayout) rootView;

      id = R.id.ue_cms_list_loading_image;
      ProgressBar ueCmsListLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListLoadingImage == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_progress_text;
      TextViewCustomFont ueCmsListProgressText = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListProgressText == null) {
        break missingId;
      }

      return new LoadingLockViewBinding((RelativeLayout) rootView, progressView,
          ueCmsListLoadingImage, ueCmsListProgressText);
    }
    // Reached only through a break, with id set to whichever of the two lookups returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
