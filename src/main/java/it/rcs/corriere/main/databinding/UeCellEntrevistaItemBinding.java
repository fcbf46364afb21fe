/*
 * Binds the ue_cell_entrevista_item layout, a LinearLayout root holding an answer TextView and a
 * question TextView. The inflate overloads inflate the layout and pass the root to bind, which
 * finds both children by id and throws naming the first one it cannot find.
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

import it.rcs.corriere.main.R;

public final class UeCellEntrevistaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noticiaDetailEntrevistaCellItemAnswerText;

  @NonNull
  public final TextView noticiaDetailEntrevistaCellItemQuestionText;

  private UeCellEntrevistaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noticiaDetailEntrevistaCellItemAnswerText,
      @NonNull TextView noticiaDetailEntrevistaCellItemQuestionText) {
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
  public static UeCellEntrevistaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellEntrevistaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the optional parent only providing layout params.
    // Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.ue_cell_entrevista_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellEntrevistaItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Children are looked up in a fixed order, answer before question, so if both are missing
      // the error names the answer view.
      id = R.id.noticia_detail_entrevista_cell_item_answer_text;
      TextView noticiaDetailEntrevistaCellItemAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailEntrevistaCellItemAnswerText == null) {
        break missingId;
      }

      // Reusing id for the second lookup keeps it pointing at the view being searched when the
      // break happens.
      id = R.id.noticia_detail_entrevista_cell_item_question_text;
      TextView noticiaDetailEntrevistaCellItemQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailEntrevistaCellItemQuestionText == null) {
        break missingId;
      }

      return new UeCellEntrevistaItemBinding((LinearLayout) rootView,
          noticiaDetailEntrevistaCellItemAnswerText, noticiaDetailEntrevistaCellItemQuestionText);
    }
    // getResourceName converts the integer id into a readable resource name of the form
    // package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
