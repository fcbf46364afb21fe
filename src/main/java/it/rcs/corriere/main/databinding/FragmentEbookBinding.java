/*
 * Binds fragment_ebook, whose root is a ConstraintLayout, to six child views: a ProgressBar, a
 * plain View with id line, a RecyclerView and three TextViews. inflate creates the root detached,
 * attaches it by hand when asked, and calls bind. bind resolves the ids one by one and constructs
 * the binding only if every one is found. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentEbookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar ebookPb;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvEbooks;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSubtitleAbb;

  @NonNull
  public final TextView tvSubtitleReg;

  private FragmentEbookBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar ebookPb,
      @NonNull View line, @NonNull RecyclerView rvEbooks, @NonNull TextView tvSubtitle,
      @NonNull TextView tvSubtitleAbb, @NonNull TextView tvSubtitleReg) {
    this.rootView = rootView;
    this.ebookPb = ebookPb;
    this.line = line;
    this.rvEbooks = rvEbooks;
    this.tvSubtitle = tvSubtitle;
    this.tvSubtitleAbb = tvSubtitleAbb;
    this.tvSubtitleReg = tvSubtitleReg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attachToParent true then adds
    // the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEbookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id first, so when, say, ebook_pb and line are found but rv_ebooks is not,
    // the block breaks with id equal to R.id.rv_ebooks. The three TextView lookups are never run
    // in that case.
    missingId: {
      id = R.id.ebook_pb;
      ProgressBar ebookPb = ViewBindings.findChildViewById(rootView, id);
      if (ebookPb == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv_ebooks;
      RecyclerView rvEbooks = ViewBindings.findChildViewById(rootView, id);
      if (rvEbooks == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_abb;
      TextView tvSubtitleAbb = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleAbb == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_reg;
      TextView tvSubtitleReg = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleReg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the arguments must stay in the
      // constructor's order, since three of them share the TextView type and a swap would still
      // compile.
      return new FragmentEbookBinding((ConstraintLayout) rootView, ebookPb, line, rvEbooks,
          tvSubtitle, tvSubtitleAbb, tvSubtitleReg);
    }
    // The id left by the break is turned into its resource name, so the message points at the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
