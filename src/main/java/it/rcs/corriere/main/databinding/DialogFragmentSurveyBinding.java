/*
 * Gives typed access to the views of the dialog_fragment_survey layout. Both inflate overloads
 * lead into bind, which finds five required descendants in a fixed order and builds the binding
 * from them and the root. If any of them is absent, bind throws a NullPointerException naming that
 * view's resource. getRoot returns the ConstraintLayout root that the lookups ran against.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * The root stays private and is reached through getRoot; the five child views are public final
 * fields fixed at construction.
 */
public final class DialogFragmentSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button surveyBoxBtnSend;

  @NonNull
  public final ImageView surveyBoxImgClose;

  @NonNull
  public final ImageView surveyBoxImgTitle;

  @NonNull
  public final TextView surveyBoxLabelSubtitle;

  @NonNull
  public final TextView surveyBoxLabelTitle;

  /**
   * Reached only from bind once all five views are known to exist.
   */
  private DialogFragmentSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button surveyBoxBtnSend, @NonNull ImageView surveyBoxImgClose,
      @NonNull ImageView surveyBoxImgTitle, @NonNull TextView surveyBoxLabelSubtitle,
      @NonNull TextView surveyBoxLabelTitle) {
    this.rootView = rootView;
    this.surveyBoxBtnSend = surveyBoxBtnSend;
    this.surveyBoxImgClose = surveyBoxImgClose;
    this.surveyBoxImgTitle = surveyBoxImgTitle;
    this.surveyBoxLabelSubtitle = surveyBoxLabelSubtitle;
    this.surveyBoxLabelTitle = surveyBoxLabelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and lets the flag below decide; the parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_survey, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSurveyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.survey_box__btn__send;
      Button surveyBoxBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (surveyBoxBtnSend == null) {
        break missingId;
      }

      id = R.id.survey_box__img__close;
      ImageView surveyBoxImgClose = ViewBindings.findChildViewById(rootView, id);
      if (surveyBoxImgClose == null) {
        break missingId;
      }

      id = R.id.survey_box__img__title;
      ImageView surveyBoxImgTitle = ViewBindings.findChildViewById(rootView, id);
      if (surveyBoxImgTitle == null) {
        break missingId;
      }

      id = R.id.survey_box__label__subtitle;
      TextView surveyBoxLabelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (surveyBoxLabelSubtitle == null) {
        break missingId;
      }

      id = R.id.survey_box__label__title;
      TextView surveyBoxLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (surveyBoxLabelTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws ClassCastException
      // here.
      return new DialogFragmentSurveyBinding((ConstraintLayout) rootView, surveyBoxBtnSend,
          surveyBoxImgClose, surveyBoxImgTitle, surveyBoxLabelSubtitle, surveyBoxLabelTitle);
    }
    // Only the first missing view in lookup order is reported, since the block exits at the first
    // null: a layout lacking both the subtitle and the title label stops at the subtitle lookup
    // and names the subtitle's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
