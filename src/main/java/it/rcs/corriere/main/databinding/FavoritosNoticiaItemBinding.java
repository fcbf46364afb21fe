/*
 * Binds the favoritos_noticia_item layout to typed fields: three TextViewCustomFont texts, an
 * ImageView and a separator View, all under a LinearLayout root. Instances come only from bind,
 * either directly on an existing view or through inflate, which first creates the hierarchy and
 * optionally adds it to a parent. Because bind checks every child before constructing the object,
 * all five fields are set on any returned instance.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

@SuppressWarnings("all")
public final class FavoritosNoticiaItemBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. The LinearLayout cast in bind makes any other root class fail
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont favoritosItemAntetituloText;

  @NonNull
  public final TextViewCustomFont favoritosItemAuthorText;

  @NonNull
  public final TextViewCustomFont favoritosItemTitleText;

  @NonNull
  public final ImageView portadillaItemFavorite;

  /**
   * Typed only as View, so the layout may use any view class for separator_item.
   */
  @NonNull
  public final View separatorItem;

  /**
   * Private so that field values can only come from bind's null-checked lookups.
   */
  private FavoritosNoticiaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont favoritosItemAntetituloText,
      @NonNull TextViewCustomFont favoritosItemAuthorText,
      @NonNull TextViewCustomFont favoritosItemTitleText, @NonNull ImageView portadillaItemFavorite,
      @NonNull View separatorItem) {
    this.rootView = rootView;
    this.favoritosItemAntetituloText = favoritosItemAntetituloText;
    this.favoritosItemAuthorText = favoritosItemAuthorText;
    this.favoritosItemTitleText = favoritosItemTitleText;
    this.portadillaItemFavorite = portadillaItemFavorite;
    this.separatorItem = separatorItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritosNoticiaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritosNoticiaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned root is the layout's own top view even when a
    // parent is given; that parent only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.favoritos_noticia_item, parent, false);
    // When this is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each missing child short-circuits the remaining lookups. If favoritos_item_author_text is
   * absent, the title, image and separator lookups never run, and the error names the author id.
   */
  @NonNull
  public static FavoritosNoticiaItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.favoritos_item_antetitulo_text;
      TextViewCustomFont favoritosItemAntetituloText = ViewBindings.findChildViewById(rootView, id);
      if (favoritosItemAntetituloText == null) {
        break missingId;
      }

      id = R.id.favoritos_item_author_text;
      TextViewCustomFont favoritosItemAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (favoritosItemAuthorText == null) {
        break missingId;
      }

      id = R.id.favoritos_item_title_text;
      TextViewCustomFont favoritosItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (favoritosItemTitleText == null) {
        break missingId;
      }

      id = R.id.portadilla_item_favorite;
      ImageView portadillaItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemFavorite == null) {
        break missingId;
      }

      id = R.id.separator_item;
      View separatorItem = ViewBindings.findChildViewById(rootView, id);
      if (separatorItem == null) {
        break missingId;
      }

      // This returns with the same ids that FavoritosAlbumItemBinding uses; the two classes differ
      // only in the layout resource they inflate.
      return new FavoritosNoticiaItemBinding((LinearLayout) rootView, favoritosItemAntetituloText,
          favoritosItemAuthorText, favoritosItemTitleText, portadillaItemFavorite, separatorItem);
    }
    // getResourceName converts the last id tried into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
