/*
 * Wraps the first_access_layout hierarchy in an object whose final fields give typed access to
 * five child views under a RelativeLayout root. Callers either inflate the layout through one of
 * the inflate overloads, both of which end in bind, or pass an already inflated view straight to
 * bind. bind looks up every child by id before the constructor runs, so an instance is built only
 * when all five views were found.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class FirstAccessLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button abbonatiBtn;

  @NonNull
  public final Button continuaBtn;

  @NonNull
  public final LinearLayout loginView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextViewCustomFont registerBtn;

  private FirstAccessLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button abbonatiBtn,
      @NonNull Button continuaBtn, @NonNull LinearLayout loginView, @NonNull ImageView logo,
      @NonNull TextViewCustomFont registerBtn) {
    this.rootView = rootView;
    this.abbonatiBtn = abbonatiBtn;
    this.continuaBtn = continuaBtn;
    this.loginView = loginView;
    this.logo = logo;
    this.registerBtn = registerBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstAccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstAccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false. Attaching happens on the next line, and a true attachToParent with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.first_access_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstAccessLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // missing, so lookups run in field order and only the first absent id is reported.
    missingId: {
      id = R.id.abbonati_btn;
      Button abbonatiBtn = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiBtn == null) {
        break missingId;
      }

      id = R.id.continua_btn;
      Button continuaBtn = ViewBindings.findChildViewById(rootView, id);
      if (continuaBtn == null) {
        break missingId;
      }

      id = R.id.login_view;
      LinearLayout loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.register_btn;
      TextViewCustomFont registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      return new FirstAccessLayoutBinding((RelativeLayout) rootView, abbonatiBtn, continuaBtn,
          loginView, logo, registerBtn);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
