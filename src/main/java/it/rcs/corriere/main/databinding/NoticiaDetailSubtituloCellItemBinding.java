/*
 * Binds a subtitle row from noticia_detail_subtitulo_cell_item: a divider kept as a plain View and
 * a TextViewCustomFont for the subtitle, both children of a root LinearLayout. The inflate
 * overloads create the tree and delegate to bind, which resolves each child by id and returns the
 * holder only when both are present, otherwise throwing NullPointerException with the missing id's
 * resource name.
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

public final class NoticiaDetailSubtituloCellItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so only generic view operations such as visibility are available without a
   * cast.
   */
  @NonNull
  public final View noticiaDetailSubtitulosCellItemDivider;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailSubtitle;

  private NoticiaDetailSubtituloCellItemBinding(@NonNull LinearLayout rootView,
      @NonNull View noticiaDetailSubtitulosCellItemDivider,
      @NonNull TextViewCustomFont ueCmsItemDetailSubtitle) {
    this.rootView = rootView;
    this.noticiaDetailSubtitulosCellItemDivider = noticiaDetailSubtitulosCellItemDivider;
    this.ueCmsItemDetailSubtitle = ueCmsItemDetailSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailSubtituloCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailSubtituloCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noticia_detail_subtitulo_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailSubtituloCellItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The divider is looked up before the subtitle; with both absent the message names the divider
    // id.
    missingId: {
      id = R.id.noticia_detail_subtitulos_cell_item_divider;
      View noticiaDetailSubtitulosCellItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailSubtitulosCellItemDivider == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_subtitle;
      TextViewCustomFont ueCmsItemDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailSubtitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after both lookups succeeded.
      return new NoticiaDetailSubtituloCellItemBinding((LinearLayout) rootView,
          noticiaDetailSubtitulosCellItemDivider, ueCmsItemDetailSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
