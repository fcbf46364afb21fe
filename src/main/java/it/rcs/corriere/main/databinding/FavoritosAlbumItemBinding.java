/*
 * Exposes the favoritos_album_item layout as typed fields: three TextViewCustomFont texts, an
 * ImageView and a separator View under a LinearLayout root. inflate builds the hierarchy,
 * optionally adds it to a parent and passes it to bind. bind can also be used on its own with a
 * view that already holds this layout. An instance exists only after bind has found all five
 * children, so no field needs a null check.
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
public final class FavoritosAlbumItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; its LinearLayout type comes from the cast in bind, which fails with
   * ClassCastException for a root of any other class.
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
   * Declared as a plain View, so a view of any class carrying the id separator_item satisfies the
   * lookup.
   */
  @NonNull
  public final View separatorItem;

  private FavoritosAlbumItemBinding(@NonNull LinearLayout rootView,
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
  public static FavoritosAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritosAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies LayoutParams here; the root stays detached until the
    // explicit addView below.
    View root = inflater.inflate(R.layout.favoritos_album_item, parent, false);
    // A true attachToParent with a null parent ends in NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run from favoritos_item_antetitulo_text down to separator_item, and the first absent id
   * stops the walk. A layout missing only portadilla_item_favorite therefore fails after three
   * successful lookups.
   */
  @NonNull
  public static FavoritosAlbumItemBinding bind(@NonNull View rootView) {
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

      // These are the same five ids that FavoritosNoticiaItemBinding binds; only the layout
      // inflated above differs.
      return new FavoritosAlbumItemBinding((LinearLayout) rootView, favoritosItemAntetituloText,
          favoritosItemAuthorText, favoritosItemTitleText, portadillaItemFavorite, separatorItem);
    }
    // id is the one set just before the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
