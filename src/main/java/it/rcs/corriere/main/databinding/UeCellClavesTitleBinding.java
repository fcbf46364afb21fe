/*
 * Binds the subtitle and title TextViews of the ue_cell_claves_title layout. inflate inflates the
 * layout and passes the root to bind. bind checks both children before the private constructor
 * stores them with the LinearLayout root.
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

public final class UeCellClavesTitleBinding implements ViewBinding {
  /**
   * Root of the layout. It is cast to LinearLayout only at bind's return, after both lookups
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noticiaDetailClavesCellSubtitle;

  @NonNull
  public final TextView noticiaDetailClavesCellTitle;

  private UeCellClavesTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noticiaDetailClavesCellSubtitle,
      @NonNull TextView noticiaDetailClavesCellTitle) {
    this.rootView = rootView;
    this.noticiaDetailClavesCellSubtitle = noticiaDetailClavesCellSubtitle;
    this.noticiaDetailClavesCellTitle = noticiaDetailClavesCellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellClavesTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellClavesTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root comes back for bind. A true attachToParent needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.ue_cell_claves_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellClavesTitleBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path can name the one that failed.
    int id;
    missingId: {
      // The subtitle is looked up before the title, so if both are absent the message names
      // noticia_detail_claves_cell_subtitle.
      id = R.id.noticia_detail_claves_cell_subtitle;
      TextView noticiaDetailClavesCellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailClavesCellSubtitle == null) {
        break missingId;
      }
      id = R.id.noticia_detail_claves_cell_title;
      TextView noticiaDetailClavesCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailClavesCellTitle == null) {
        break missingId;
      }

      // Reached only when both TextViews were found.
      return new UeCellClavesTitleBinding((LinearLayout) rootView, noticiaDetailClavesCellSubtitle,
          noticiaDetailClavesCellTitle);
    }
    // Resolves the failing id to its resource name and throws NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
