/*
 * Wraps the layout ue_cell_instagram, a LinearLayout with a width-measured image and two
 * TextViews, one for a user and one for text, each exposed as a typed field. The inflate overloads
 * inflate the layout and hand it to bind. bind finds the image, the text and the user view in that
 * order and throws on the first one that is missing, so a returned binding never holds a null
 * view.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.images.UEWidthMeasuredImageView;

import it.rcs.corriere.main.R;

public final class UeCellInstagramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UEWidthMeasuredImageView ueCellInstagramImage;

  @NonNull
  public final TextView ueCellInstagramText;

  @NonNull
  public final TextView ueCellInstagramUser;

  private UeCellInstagramBinding(@NonNull LinearLayout rootView,
      @NonNull UEWidthMeasuredImageView ueCellInstagramImage,
      @NonNull TextView ueCellInstagramText, @NonNull TextView ueCellInstagramUser) {
    this.rootView = rootView;
    this.ueCellInstagramImage = ueCellInstagramImage;
    this.ueCellInstagramText = ueCellInstagramText;
    this.ueCellInstagramUser = ueCellInstagramUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; addView below attaches
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_instagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellInstagramBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the code after this block always reports the view whose
    // lookup returned null.
    missingId: {
      id = R.id.ue_cell_instagram_image;
      UEWidthMeasuredImageView ueCellInstagramImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCellInstagramImage == null) {
        break missingId;
      }

      // Reached only after the image was found; the user view is checked after this one.
      id = R.id.ue_cell_instagram_text;
      TextView ueCellInstagramText = ViewBindings.findChildViewById(rootView, id);
      if (ueCellInstagramText == null) {
        break missingId;
      }

      // Checked last, so a missing user view is reported only when both the image and the text
      // were found.
      id = R.id.ue_cell_instagram_user;
      TextView ueCellInstagramUser = ViewBindings.findChildViewById(rootView, id);
      if (ueCellInstagramUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new UeCellInstagramBinding((LinearLayout) rootView, ueCellInstagramImage,
          ueCellInstagramText, ueCellInstagramUser);
    }
    // For example, with the image present and the text view missing, id is ue_cell_instagram_text
    // and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
