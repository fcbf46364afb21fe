/*
 * Wraps the layout ue_cell_image, a RelativeLayout with a width-measured image view and a TextView
 * footer below the image, and exposes both as typed fields. The inflate overloads inflate the
 * layout and pass it to bind. bind finds the image first and then the footer, and throws naming
 * the first one that is missing, so an instance never holds a null view.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.images.UEWidthMeasuredImageView;

import it.rcs.corriere.main.R;

public final class UeCellImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UEWidthMeasuredImageView ueNoticiaDetailImage;

  @NonNull
  public final TextView ueNoticiaImageFooter;

  private UeCellImageBinding(@NonNull RelativeLayout rootView,
      @NonNull UEWidthMeasuredImageView ueNoticiaDetailImage,
      @NonNull TextView ueNoticiaImageFooter) {
    this.rootView = rootView;
    this.ueNoticiaDetailImage = ueNoticiaDetailImage;
    this.ueNoticiaImageFooter = ueNoticiaImageFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is held back here so the parent only supplies layout params; addView attaches
    // below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellImageBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and goes to the error path, with id set to
    // the lookup that failed.
    missingId: {
      id = R.id.ue_noticia_detail_image;
      UEWidthMeasuredImageView ueNoticiaDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaDetailImage == null) {
        break missingId;
      }

      id = R.id.ue_noticia_image_footer;
      // Only reached once the image was found, so a missing footer is reported only when the image
      // is present.
      TextView ueNoticiaImageFooter = ViewBindings.findChildViewById(rootView, id);
      if (ueNoticiaImageFooter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new UeCellImageBinding((RelativeLayout) rootView, ueNoticiaDetailImage,
          ueNoticiaImageFooter);
    }
    // For example, if the image is missing, id still holds ue_noticia_detail_image and the message
    // names it, whatever the state of the footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
