/*
 * Binds the noticia_detail_ficha_title_cell layout, whose root LinearLayout contains a single
 * title text view. inflate loads the layout and calls bind. bind looks up the title by id and
 * either returns a binding holding root and title, or throws a NullPointerException naming the
 * missing id.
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

public final class NoticiaDetailFichaTitleCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont noticiaDetailFichaCellTitle;

  private NoticiaDetailFichaTitleCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont noticiaDetailFichaCellTitle) {
    this.rootView = rootView;
    this.noticiaDetailFichaCellTitle = noticiaDetailFichaCellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailFichaTitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailFichaTitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then attaches manually. With attachToParent true, a null parent
    // would fail at addView.
    View root = inflater.inflate(R.layout.noticia_detail_ficha_title_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailFichaTitleCellBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.noticia_detail_ficha_cell_title;
      // The title is found among the root's descendants by id. A layout variant that lacks it
      // breaks out of the block to the error below.
      TextViewCustomFont noticiaDetailFichaCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailFichaCellTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new NoticiaDetailFichaTitleCellBinding((LinearLayout) rootView,
          noticiaDetailFichaCellTitle);
    }
    // id still holds the title id here, the only lookup, so the message always names
    // noticia_detail_ficha_cell_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
