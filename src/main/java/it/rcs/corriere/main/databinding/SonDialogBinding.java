/*
 * Binds a dialog layout rooted in a ConstraintLayout with a checkbox, two images and two text
 * views. inflate creates the tree without attaching it, adds it to the parent only when asked, and
 * calls bind. bind resolves the five children by ID in a fixed order, and the first missing child
 * ends the lookup with a NullPointerException that names its resource. When bind returns, every
 * field is non-null and refers to a view inside the returned root. Each call to bind creates a new
 * binding, so two calls on one root give separate objects that share the same views.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class SonDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxSon;

  @NonNull
  public final ImageView imgCancell;

  @NonNull
  public final ImageView imvWarningSong;

  @NonNull
  public final TextView tvSonTextTitle;

  @NonNull
  public final TextView tvTxtSubtitleSon;

  private SonDialogBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBoxSon,
      @NonNull ImageView imgCancell, @NonNull ImageView imvWarningSong,
      @NonNull TextView tvSonTextTitle, @NonNull TextView tvTxtSubtitleSon) {
    this.rootView = rootView;
    this.checkBoxSon = checkBoxSon;
    this.imgCancell = imgCancell;
    this.imvWarningSong = imvWarningSong;
    this.tvSonTextTitle = tvSonTextTitle;
    this.tvTxtSubtitleSon = tvTxtSubtitleSon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived LayoutParams and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand means bind always receives the inflated root itself, not
    // the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.son_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported.
    int id;
    // For example, if the checkbox exists but img_cancell does not, id is img_cancell's ID when
    // the break runs, and the message names that resource.
    missingId: {
      id = R.id.checkBox_son;
      CheckBox checkBoxSon = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSon == null) {
        break missingId;
      }

      id = R.id.img_cancell;
      ImageView imgCancell = ViewBindings.findChildViewById(rootView, id);
      if (imgCancell == null) {
        break missingId;
      }

      id = R.id.imv_warning_song;
      ImageView imvWarningSong = ViewBindings.findChildViewById(rootView, id);
      if (imvWarningSong == null) {
        break missingId;
      }

      id = R.id.tv_son_text_title;
      TextView tvSonTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSonTextTitle == null) {
        break missingId;
      }

      id = R.id.tv_txt_subtitle_son;
      TextView tvTxtSubtitleSon = ViewBindings.findChildViewById(rootView, id);
      if (tvTxtSubtitleSon == null) {
        break missingId;
      }

      // Only the root is cast; a root that is not a ConstraintLayout fails with ClassCastException
      // after all five lookups have succeeded.
      return new SonDialogBinding((ConstraintLayout) rootView, checkBoxSon, imgCancell,
          imvWarningSong, tvSonTextTitle, tvTxtSubtitleSon);
    }
    // This line runs only after a break, so id always holds the ID of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
