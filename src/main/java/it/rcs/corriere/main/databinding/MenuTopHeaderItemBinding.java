/*
 * Binds the menu_top_header_item layout, exposing eight child views of its RelativeLayout root: a
 * user image, letter and nick text views, a LinearLayout login area and four header ImageViews.
 * bind resolves the children in a fixed order and stops at the first absent ID, so a binding
 * exists only when all eight were found. The fields are final and set once in the constructor, so
 * a caller holding a binding can read any of them without null checks.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class MenuTopHeaderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final TextView letterUserTxt;

  @NonNull
  public final LinearLayout loginView;

  @NonNull
  public final ImageView menuConfiguracion;

  @NonNull
  public final ImageView menuHeaderImpostazioni;

  @NonNull
  public final ImageView menuHeaderLogo;

  @NonNull
  public final ImageView menuHeaderMaterial;

  @NonNull
  public final TextView nickUserTxt;

  private MenuTopHeaderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageUser, @NonNull TextView letterUserTxt,
      @NonNull LinearLayout loginView, @NonNull ImageView menuConfiguracion,
      @NonNull ImageView menuHeaderImpostazioni, @NonNull ImageView menuHeaderLogo,
      @NonNull ImageView menuHeaderMaterial, @NonNull TextView nickUserTxt) {
    this.rootView = rootView;
    this.imageUser = imageUser;
    this.letterUserTxt = letterUserTxt;
    this.loginView = loginView;
    this.menuConfiguracion = menuConfiguracion;
    this.menuHeaderImpostazioni = menuHeaderImpostazioni;
    this.menuHeaderLogo = menuHeaderLogo;
    this.menuHeaderMaterial = menuHeaderMaterial;
    this.nickUserTxt = nickUserTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTopHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTopHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can compute layout params; the view is not attached
    // here, so the later addView is the only attachment and bind receives the layout root. Asking
    // to attach without a parent throws at addView.
    View root = inflater.inflate(R.layout.menu_top_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTopHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one stores its ID in id before searching, so the first
    // null leaves id pointing at that view. For instance, if login_view is absent, imageUser and
    // letterUserTxt are found, then the break leaves id = R.id.login_view and the later lookups
    // never run.
    missingId: {
      id = R.id.image_user;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.letter_user_txt;
      TextView letterUserTxt = ViewBindings.findChildViewById(rootView, id);
      if (letterUserTxt == null) {
        break missingId;
      }

      id = R.id.login_view;
      LinearLayout loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.menu_configuracion;
      ImageView menuConfiguracion = ViewBindings.findChildViewById(rootView, id);
      if (menuConfiguracion == null) {
        break missingId;
      }

      id = R.id.menu_header_impostazioni;
      ImageView menuHeaderImpostazioni = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderImpostazioni == null) {
        break missingId;
      }

      id = R.id.menu_header_logo;
      ImageView menuHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderLogo == null) {
        break missingId;
      }

      id = R.id.menu_header_material;
      ImageView menuHeaderMaterial = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderMaterial == null) {
        break missingId;
      }

      id = R.id.nick_user_txt;
      TextView nickUserTxt = ViewBindings.findChildViewById(rootView, id);
      if (nickUserTxt == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast throws ClassCastException if
      // the layout's top view is not a RelativeLayout.
      return new MenuTopHeaderItemBinding((RelativeLayout) rootView, imageUser, letterUserTxt,
          loginView, menuConfiguracion, menuHeaderImpostazioni, menuHeaderLogo, menuHeaderMaterial,
          nickUserTxt);
    }
    // Reached only through a break; the resolved resource name identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
