/*
 * Binds the noticia_detail_entrevista_cell_item layout to typed fields. inflate loads the layout
 * and hands its root to bind. bind looks up the answer and question text views by id and wraps
 * them, together with the root LinearLayout, in a new instance. bind checks the answer view before
 * the question view, so when both are missing the error names the answer id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class NoticiaDetailEntrevistaCellItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont noticiaDetailEntrevistaCellItemAnswerText;

  @NonNull
  public final TextViewCustomFont noticiaDetailEntrevistaCellItemQuestionText;

  private NoticiaDetailEntrevistaCellItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont noticiaDetailEntrevistaCellItemAnswerText,
      @NonNull TextViewCustomFont noticiaDetailEntrevistaCellItemQuestionText) {
    this.rootView = rootView;
    this.noticiaDetailEntrevistaCellItemAnswerText = noticiaDetailEntrevistaCellItemAnswerText;
    this.noticiaDetailEntrevistaCellItemQuestionText = noticiaDetailEntrevistaCellItemQuestionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailEntrevistaCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailEntrevistaCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.noticia_detail_entrevista_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailEntrevistaCellItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.noticia_detail_entrevista_cell_item_answer_text;
      TextViewCustomFont noticiaDetailEntrevistaCellItemAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailEntrevistaCellItemAnswerText == null) {
        break missingId;
      }

      id = R.id.noticia_detail_entrevista_cell_item_question_text;
      TextViewCustomFont noticiaDetailEntrevistaCellItemQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailEntrevistaCellItemQuestionText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type fails here with
      // a ClassCastException.
      return new NoticiaDetailEntrevistaCellItemBinding((LinearLayout) rootView,
          noticiaDetailEntrevistaCellItemAnswerText, noticiaDetailEntrevistaCellItemQuestionText);
    }
    // Reached only through break missingId, when id still holds the lookup that failed, so its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
