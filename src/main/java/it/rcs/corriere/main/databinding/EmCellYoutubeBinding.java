/*
 * Wraps the em_cell_youtube layout: a FrameLayout root with one FrameLayout child found by ID.
 * Callers get the binding from inflate or bind and reach the child through youtubeCellView.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class EmCellYoutubeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout youtubeCellView;

  private EmCellYoutubeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout youtubeCellView) {
    this.rootView = rootView;
    this.youtubeCellView = youtubeCellView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmCellYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmCellYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.em_cell_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmCellYoutubeBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the lookup and its null check sit
    // inline.
    int id = R.id.youtube_cell_view;
    FrameLayout youtubeCellView = ViewBindings.findChildViewById(rootView, id);
    if (youtubeCellView == null) {
      // Resolving the ID to its resource name lets the NullPointerException say exactly which view
      // is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the root is a FrameLayout; a view of another class passed to bind throws
    // ClassCastException here.
    return new EmCellYoutubeBinding((FrameLayout) rootView, youtubeCellView);
  }
}
