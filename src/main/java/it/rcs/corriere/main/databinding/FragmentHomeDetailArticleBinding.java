/*
 * Binds the fragment_home_detail_article layout, a ConstraintLayout root containing two
 * FrameLayouts, a ProgressBar and a ScrollView. inflate creates the tree and calls bind, which
 * requires the four children in field order and throws a NullPointerException naming the first
 * missing id. detailArticleRoot is the root itself, so that field and getRoot refer to one object.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentHomeDetailArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomRcsContainer;

  /**
   * Same object as rootView, so the root is reachable through a named public field as well as
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout detailArticleRoot;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar progressHomeArticle;

  @NonNull
  public final ScrollView svPianoContainer;

  private FragmentHomeDetailArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomRcsContainer, @NonNull ConstraintLayout detailArticleRoot,
      @NonNull FrameLayout fragmentContainer, @NonNull ProgressBar progressHomeArticle,
      @NonNull ScrollView svPianoContainer) {
    this.rootView = rootView;
    this.bottomRcsContainer = bottomRcsContainer;
    this.detailArticleRoot = detailArticleRoot;
    this.fragmentContainer = fragmentContainer;
    this.progressHomeArticle = progressHomeArticle;
    this.svPianoContainer = svPianoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDetailArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDetailArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root rather than parent. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_home_detail_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDetailArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_rcs_container;
      FrameLayout bottomRcsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomRcsContainer == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast here instead of being
      // looked up. No id is checked for it, and a root of another class throws a
      // ClassCastException.
      ConstraintLayout detailArticleRoot = (ConstraintLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progress_home_article;
      ProgressBar progressHomeArticle = ViewBindings.findChildViewById(rootView, id);
      if (progressHomeArticle == null) {
        break missingId;
      }

      id = R.id.sv_piano_container;
      ScrollView svPianoContainer = ViewBindings.findChildViewById(rootView, id);
      if (svPianoContainer == null) {
        break missingId;
      }

      // Reached only when all four child lookups returned non-null.
      return new FragmentHomeDetailArticleBinding((ConstraintLayout) rootView, bottomRcsContainer,
          detailArticleRoot, fragmentContainer, progressHomeArticle, svPianoContainer);
    }
    // id still holds the id of the failed lookup; for example, an absent ScrollView yields a
    // message ending in ":id/sv_piano_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
