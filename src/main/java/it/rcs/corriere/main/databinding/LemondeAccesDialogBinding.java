/*
 * Binds the lemonde_acces_dialog layout to typed fields. inflate loads the layout and hands its
 * root to bind. bind looks up each required child by id in a fixed order, then either builds the
 * binding or throws, naming the first id it could not find. The root must be a NestedScrollView,
 * and it is stored twice: as the private rootView returned by getRoot and as the public
 * constraintLayout. Every field is final and set once in the private constructor, so a binding
 * always holds a full set of views or is never created.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class LemondeAccesDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnDialogLemonde;

  @NonNull
  public final ImageView btnExpand;

  /**
   * This is the same object as rootView. bind casts the root view into both fields, so it is not a
   * separate child found by id.
   */
  @NonNull
  public final NestedScrollView constraintLayout;

  /**
   * A ConstraintLayout Group found by id like the other children; it must exist in the layout or
   * bind throws.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView lemondeDialogImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDialogDesc;

  @NonNull
  public final TextView tvDialogLemondeClickHere;

  @NonNull
  public final TextView tvDialogLemondeSubdescriptionFour;

  @NonNull
  public final TextView tvDialogLemondeSubdescriptionOne;

  @NonNull
  public final TextView tvDialogLemondeSubdescriptionThree;

  @NonNull
  public final TextView tvDialogLemondeSubdescriptionTwo;

  @NonNull
  public final TextView tvDialogLemondeSubtitleFour;

  @NonNull
  public final TextView tvDialogLemondeSubtitleOne;

  @NonNull
  public final TextView tvDialogLemondeSubtitleThree;

  @NonNull
  public final TextView tvDialogLemondeSubtitleTwo;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private, so instances come only from bind, which confirms every view is present before calling
   * it; the constructor stores the references with no further checks.
   */
  private LemondeAccesDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnDialogLemonde, @NonNull ImageView btnExpand,
      @NonNull NestedScrollView constraintLayout, @NonNull Group group,
      @NonNull ImageView imgCancel, @NonNull ImageView lemondeDialogImage,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDialogDesc,
      @NonNull TextView tvDialogLemondeClickHere,
      @NonNull TextView tvDialogLemondeSubdescriptionFour,
      @NonNull TextView tvDialogLemondeSubdescriptionOne,
      @NonNull TextView tvDialogLemondeSubdescriptionThree,
      @NonNull TextView tvDialogLemondeSubdescriptionTwo,
      @NonNull TextView tvDialogLemondeSubtitleFour, @NonNull TextView tvDialogLemondeSubtitleOne,
      @NonNull TextView tvDialogLemondeSubtitleThree, @NonNull TextView tvDialogLemondeSubtitleTwo,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogLemonde = btnDialogLemonde;
    this.btnExpand = btnExpand;
    this.constraintLayout = constraintLayout;
    this.group = group;
    this.imgCancel = imgCancel;
    this.lemondeDialogImage = lemondeDialogImage;
    this.progressBar = progressBar;
    this.tvDialogDesc = tvDialogDesc;
    this.tvDialogLemondeClickHere = tvDialogLemondeClickHere;
    this.tvDialogLemondeSubdescriptionFour = tvDialogLemondeSubdescriptionFour;
    this.tvDialogLemondeSubdescriptionOne = tvDialogLemondeSubdescriptionOne;
    this.tvDialogLemondeSubdescriptionThree = tvDialogLemondeSubdescriptionThree;
    this.tvDialogLemondeSubdescriptionTwo = tvDialogLemondeSubdescriptionTwo;
    this.tvDialogLemondeSubtitleFour = tvDialogLemondeSubtitleFour;
    this.tvDialogLemondeSubtitleOne = tvDialogLemondeSubtitleOne;
    this.tvDialogLemondeSubtitleThree = tvDialogLemondeSubtitleThree;
    this.tvDialogLemondeSubtitleTwo = tvDialogLemondeSubtitleTwo;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not
   * attached; the caller adds it wherever it is needed.
   */
  @NonNull
  public static LemondeAccesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used to build the root's LayoutParams and, when attachToParent is true, as the
   * container to add it to; a null parent with attachToParent true fails at the addView call.
   */
  @NonNull
  public static LemondeAccesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view separately keeps the value returned by inflate as the
    // layout's own root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.lemonde_acces_dialog, parent, false);
    // The view is attached before bind runs, so if bind then throws for a missing child, the root
    // stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy matches the layout, not only one made by inflate. The root
   * must be a NestedScrollView, and all seventeen listed ids must be found beneath it.
   */
  @NonNull
  public static LemondeAccesDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id just tried, which
    // skips the constructor call and lands on the error code below; the block is left normally
    // only through the return.
    missingId: {
      id = R.id.btn_dialog_lemonde;
      Button btnDialogLemonde = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogLemonde == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      // The root itself fills constraintLayout. Because the cast sits between the lookups, a
      // missing btn_dialog_lemonde or btn_expand is reported before a root of the wrong type
      // raises a ClassCastException.
      NestedScrollView constraintLayout = (NestedScrollView) rootView;

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.lemonde_dialog_image;
      ImageView lemondeDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (lemondeDialogImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_dialog_desc;
      TextView tvDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDesc == null) {
        break missingId;
      }

      id = R.id.tv_dialog_lemonde_click_here;
      TextView tvDialogLemondeClickHere = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLemondeClickHere == null) {
        break missingId;
      }

      id = R.id.tv_dialog_lemonde_subdescription_four;
      TextView tvDialogLemondeSubdescriptionFour = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLemondeSubdescriptionFour == null) {
        break missingId;
      }

      id = R.id.tv_dialog_lemonde_subdescription_one;
      TextView tvDialogLemondeSubdescriptionOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLemondeSubdescriptionOne == null) {
        break missingId;
      }

      id = R.id.tv_dialog_lemonde_subdescription_three;
      TextView tvDialogLemondeSubdescriptionThree = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLemondeSubdescriptionThree == null) {
        break missingId;
      }

      id = R.id.tv_dialog_lemonde_subdescription_two;
      TextView tvDialogLemondeSubdescriptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLemondeSubdescriptionTwo == null) {
        break missingId;
      }

      id = R.id.tv_dialog_lemonde_subtitle_four;
      TextView tvDialogLemondeSubtitleFour = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLemondeSubtitleFour == null) {
        break missingId;
      }

      id = R.id.tv_dialog_lemonde_subtitle_one;
      TextView tvDialogLemondeSubtitleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLemondeSubtitleOne == null) {
        break missingId;
      }

      id = R.id.tv_dialog_lemonde_subtitle_three;
      TextView tvDialogLemondeSubtitleThree = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLemondeSubtitleThree == null) {
        break missingId;
      }

      id = R.id.tv_dialog_lemonde_subtitle_two;
      TextView tvDialogLemondeSubtitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLemondeSubtitleTwo == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded, so no argument is null here.
      return new LemondeAccesDialogBinding((NestedScrollView) rootView, btnDialogLemonde, btnExpand,
          constraintLayout, group, imgCancel, lemondeDialogImage, progressBar, tvDialogDesc,
          tvDialogLemondeClickHere, tvDialogLemondeSubdescriptionFour,
          tvDialogLemondeSubdescriptionOne, tvDialogLemondeSubdescriptionThree,
          tvDialogLemondeSubdescriptionTwo, tvDialogLemondeSubtitleFour, tvDialogLemondeSubtitleOne,
          tvDialogLemondeSubtitleThree, tvDialogLemondeSubtitleTwo, tvDialogTitle);
    }
    // For example, if btn_dialog_lemonde is found but btn_expand is not, id holds R.id.btn_expand,
    // and the message ends with its full name in the form package:id/btn_expand.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; once one lookup fails, the later ids are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
