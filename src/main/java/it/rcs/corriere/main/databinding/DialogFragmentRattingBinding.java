/*
 * Binds the dialog_fragment_ratting layout to typed view references. The inflate overloads build
 * the view tree from that layout and hand its root to bind. bind looks up seven required
 * descendants by id and passes them, with the root, to the private constructor. A binding is
 * returned only when every lookup found its view; otherwise bind throws a NullPointerException
 * naming the first id it could not find.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * Each instance is tied to one inflated copy of the layout, and every field is final and set once
 * in the constructor.
 */
public final class DialogFragmentRattingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button rattingBoxBtnSend;

  @NonNull
  public final ImageView rattingBoxImgClose;

  @NonNull
  public final ImageView rattingBoxImgTitle;

  @NonNull
  public final TextView rattingBoxLabelBtnInfo;

  @NonNull
  public final TextView rattingBoxLabelRatting;

  @NonNull
  public final TextView rattingBoxLabelSubtitle;

  @NonNull
  public final RatingBar rattingBoxRattingBarWidget;

  private DialogFragmentRattingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button rattingBoxBtnSend, @NonNull ImageView rattingBoxImgClose,
      @NonNull ImageView rattingBoxImgTitle, @NonNull TextView rattingBoxLabelBtnInfo,
      @NonNull TextView rattingBoxLabelRatting, @NonNull TextView rattingBoxLabelSubtitle,
      @NonNull RatingBar rattingBoxRattingBarWidget) {
    this.rootView = rootView;
    this.rattingBoxBtnSend = rattingBoxBtnSend;
    this.rattingBoxImgClose = rattingBoxImgClose;
    this.rattingBoxImgTitle = rattingBoxImgTitle;
    this.rattingBoxLabelBtnInfo = rattingBoxLabelBtnInfo;
    this.rattingBoxLabelRatting = rattingBoxLabelRatting;
    this.rattingBoxLabelSubtitle = rattingBoxLabelSubtitle;
    this.rattingBoxRattingBarWidget = rattingBoxRattingBarWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to derive layout params from, so the root keeps
   * none; use the three-argument overload when a container's params matter.
   */
  @NonNull
  public static DialogFragmentRattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines, so parent serves here only to give the root matching
    // layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_ratting, parent, false);
    // A true flag needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRattingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.ratting_box__btn__send;
      Button rattingBoxBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (rattingBoxBtnSend == null) {
        break missingId;
      }

      id = R.id.ratting_box__img__close;
      ImageView rattingBoxImgClose = ViewBindings.findChildViewById(rootView, id);
      if (rattingBoxImgClose == null) {
        break missingId;
      }

      id = R.id.ratting_box__img__title;
      ImageView rattingBoxImgTitle = ViewBindings.findChildViewById(rootView, id);
      if (rattingBoxImgTitle == null) {
        break missingId;
      }

      id = R.id.ratting_box__label__btn_info;
      TextView rattingBoxLabelBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (rattingBoxLabelBtnInfo == null) {
        break missingId;
      }

      id = R.id.ratting_box__label__ratting;
      TextView rattingBoxLabelRatting = ViewBindings.findChildViewById(rootView, id);
      if (rattingBoxLabelRatting == null) {
        break missingId;
      }

      id = R.id.ratting_box__label__subtitle;
      TextView rattingBoxLabelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rattingBoxLabelSubtitle == null) {
        break missingId;
      }

      id = R.id.ratting_box__ratting_bar__widget;
      RatingBar rattingBoxRattingBarWidget = ViewBindings.findChildViewById(rootView, id);
      if (rattingBoxRattingBarWidget == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new DialogFragmentRattingBinding((ConstraintLayout) rootView, rattingBoxBtnSend,
          rattingBoxImgClose, rattingBoxImgTitle, rattingBoxLabelBtnInfo, rattingBoxLabelRatting,
          rattingBoxLabelSubtitle, rattingBoxRattingBarWidget);
    }
    // Reached only through a break: if the send button is found but the close image is not, id
    // still holds R.id.ratting_box__img__close, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
