/*
 * Binds the noticia_detail_ranking_title_cell layout, whose root is a single TextViewCustomFont
 * serving both as the root and as the title field. bind needs no id lookup, only a null check and
 * a cast.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class NoticiaDetailRankingTitleCellBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  @NonNull
  public final TextViewCustomFont noticiaDetailRankingCellTitle;

  private NoticiaDetailRankingTitleCellBinding(@NonNull TextViewCustomFont rootView,
      @NonNull TextViewCustomFont noticiaDetailRankingCellTitle) {
    this.rootView = rootView;
    this.noticiaDetailRankingCellTitle = noticiaDetailRankingCellTitle;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailRankingTitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailRankingTitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noticia_detail_ranking_title_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailRankingTitleCellBinding bind(@NonNull View rootView) {
    // This check is the only guard against a null view, as no child lookup would otherwise fail
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root view itself, cast directly; a layout whose root is not a
    // TextViewCustomFont fails here with ClassCastException.
    TextViewCustomFont noticiaDetailRankingCellTitle = (TextViewCustomFont) rootView;

    return new NoticiaDetailRankingTitleCellBinding((TextViewCustomFont) rootView,
        noticiaDetailRankingCellTitle);
  }
}
