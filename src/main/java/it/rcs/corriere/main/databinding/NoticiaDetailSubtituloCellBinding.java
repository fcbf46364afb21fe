/*
 * Holds the noticia_detail_subtitulo_cell root LinearLayout and the subtitle container found
 * inside it by id. Only one child is required, so bind checks it with a single lookup and throws
 * straight away instead of using a labelled block.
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

import it.rcs.corriere.main.R;

public final class NoticiaDetailSubtituloCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ueCmsItemDetailSubtitleContainer;

  private NoticiaDetailSubtituloCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ueCmsItemDetailSubtitleContainer) {
    this.rootView = rootView;
    this.ueCmsItemDetailSubtitleContainer = ueCmsItemDetailSubtitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailSubtituloCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailSubtituloCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the layout root, so bind searches this layout rather
    // than the parent.
    View root = inflater.inflate(R.layout.noticia_detail_subtitulo_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailSubtituloCellBinding bind(@NonNull View rootView) {
    // A missing container throws NullPointerException whose message carries the id's resource
    // name, so the failing layout can be identified from the log.
    int id = R.id.ue_cms_item_detail_subtitle_container;
    LinearLayout ueCmsItemDetailSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
    if (ueCmsItemDetailSubtitleContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root is cast unchecked after the child search, so a root of another type fails only once
    // the container was found.
    return new NoticiaDetailSubtituloCellBinding((LinearLayout) rootView,
        ueCmsItemDetailSubtitleContainer);
  }
}
