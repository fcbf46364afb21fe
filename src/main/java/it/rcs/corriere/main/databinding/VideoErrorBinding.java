/*
 * Binds the video_error layout: an ImageView, a LinearLayout and a TextView under a RelativeLayout
 * root. inflate produces the tree and always finishes through bind. bind looks up
 * video_error_exclamacion, video_error_text and video_error_tittle in that order and throws on the
 * first one absent. Callers read the public final fields for the child views and getRoot for the
 * container.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class VideoErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView videoErrorExclamacion;

  /**
   * Declared and looked up as a LinearLayout, so it is a container rather than a TextView.
   */
  @NonNull
  public final LinearLayout videoErrorText;

  @NonNull
  public final TextView videoErrorTittle;

  private VideoErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView videoErrorExclamacion, @NonNull LinearLayout videoErrorText,
      @NonNull TextView videoErrorTittle) {
    this.rootView = rootView;
    this.videoErrorExclamacion = videoErrorExclamacion;
    this.videoErrorText = videoErrorText;
    this.videoErrorTittle = videoErrorTittle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and returns the detached binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.video_error_exclamacion;
      ImageView videoErrorExclamacion = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorExclamacion == null) {
        break missingId;
      }

      id = R.id.video_error_text;
      // The generic lookup is cast to LinearLayout on assignment, so a view of another type with
      // this id throws ClassCastException instead of yielding null.
      LinearLayout videoErrorText = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorText == null) {
        break missingId;
      }

      id = R.id.video_error_tittle;
      TextView videoErrorTittle = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorTittle == null) {
        break missingId;
      }

      return new VideoErrorBinding((RelativeLayout) rootView, videoErrorExclamacion,
          videoErrorText, videoErrorTittle);
    }
    // With three lookups, id is the first that failed; for example, a layout lacking only
    // video_error_tittle reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
