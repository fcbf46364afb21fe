/*
 * Binds the login screen's layout to typed view references. inflate loads R.layout.activity_login
 * and passes the root to bind. bind looks up each required child by id and either builds an
 * instance holding them all or throws, naming the first id it could not find. Instances come only
 * from bind, so every field is set once, from a non-null view, and never changes. Two children,
 * connectivity_info and progress_layout, are kept as their own binding objects rather than as
 * plain views.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The view that bind received, cast to RelativeLayout. It is not found by id like the other
   * fields, and it is what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustomFont accedeBtn;

  @NonNull
  public final AppCompatButton btnFacebookSign;

  @NonNull
  public final AppCompatButton btnGoogleSign;

  @NonNull
  public final AppCompatButton btnHuaweiSign;

  @NonNull
  public final Button closeBtn;

  /**
   * A nested binding that bind builds from the connectivity_info view, so callers reach that
   * child's own views through it instead of through a plain View.
   */
  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final AppCompatEditText emailEt;

  @NonNull
  public final RelativeLayout facebookSignInButton;

  @NonNull
  public final RelativeLayout googleSignInButton;

  @NonNull
  public final RelativeLayout huaweiSignInButton;

  @NonNull
  public final AppCompatEditText passEt;

  /**
   * Like connectivityInfo, a nested binding that bind wraps around the progress_layout view.
   */
  @NonNull
  public final LoadingLockViewBinding progressLayout;

  @NonNull
  public final TextViewCustomFont recuperaPass;

  @NonNull
  public final TextViewCustomFont registerBtn;

  @NonNull
  public final LinearLayout registratiView;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextViewCustomFont validationError;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field can hold
   * null or be reassigned later.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustomFont accedeBtn, @NonNull AppCompatButton btnFacebookSign,
      @NonNull AppCompatButton btnGoogleSign, @NonNull AppCompatButton btnHuaweiSign,
      @NonNull Button closeBtn, @NonNull ConnectivityOffInfoBinding connectivityInfo,
      @NonNull AppCompatEditText emailEt, @NonNull RelativeLayout facebookSignInButton,
      @NonNull RelativeLayout googleSignInButton, @NonNull RelativeLayout huaweiSignInButton,
      @NonNull AppCompatEditText passEt, @NonNull LoadingLockViewBinding progressLayout,
      @NonNull TextViewCustomFont recuperaPass, @NonNull TextViewCustomFont registerBtn,
      @NonNull LinearLayout registratiView, @NonNull ScrollView scrollview,
      @NonNull TextViewCustomFont validationError) {
    this.rootView = rootView;
    this.accedeBtn = accedeBtn;
    this.btnFacebookSign = btnFacebookSign;
    this.btnGoogleSign = btnGoogleSign;
    this.btnHuaweiSign = btnHuaweiSign;
    this.closeBtn = closeBtn;
    this.connectivityInfo = connectivityInfo;
    this.emailEt = emailEt;
    this.facebookSignInButton = facebookSignInButton;
    this.googleSignInButton = googleSignInButton;
    this.huaweiSignInButton = huaweiSignInButton;
    this.passEt = passEt;
    this.progressLayout = progressLayout;
    this.recuperaPass = recuperaPass;
    this.registerBtn = registerBtn;
    this.registratiView = registratiView;
    this.scrollview = scrollview;
    this.validationError = validationError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same RelativeLayout object that was passed to bind, which is the view to display for
    // this screen.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root is inflated without layout parameters
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when attachToParent is true. The parent
    // only supplies the root's layout parameters, and the addView below does the actual attaching.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    // bind runs after the view has already been added to parent, so a missing child still throws
    // while the view stays attached.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // The labeled block lets any failed lookup jump to the error code after it, skipping the
    // remaining lookups and the constructor, so only the first missing id in lookup order is
    // reported. Example: if both email_et and pass_et are absent, id still holds R.id.email_et at
    // the break, so the message names email_et.
    missingId: {
      id = R.id.accede_btn;
      // findChildViewById returns null when no child has the id. Its result is assigned to the
      // declared type unchecked, so a view of another class with this id fails with
      // ClassCastException instead of the missing-view message.
      TextViewCustomFont accedeBtn = ViewBindings.findChildViewById(rootView, id);
      if (accedeBtn == null) {
        break missingId;
      }

      id = R.id.btn_facebook_sign;
      AppCompatButton btnFacebookSign = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookSign == null) {
        break missingId;
      }

      id = R.id.btn_google_sign;
      AppCompatButton btnGoogleSign = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSign == null) {
        break missingId;
      }

      id = R.id.btn_huawei_sign;
      AppCompatButton btnHuaweiSign = ViewBindings.findChildViewById(rootView, id);
      if (btnHuaweiSign == null) {
        break missingId;
      }

      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.connectivity_info;
      View connectivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (connectivityInfo == null) {
        break missingId;
      }
      // Only the outer connectivity_info view is checked here. ConnectivityOffInfoBinding.bind
      // then receives it, and any exception it raises leaves this method before the later lookups
      // run.
      ConnectivityOffInfoBinding binding_connectivityInfo = ConnectivityOffInfoBinding.bind(connectivityInfo);

      id = R.id.email_et;
      AppCompatEditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.facebook_sign_in_button;
      RelativeLayout facebookSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookSignInButton == null) {
        break missingId;
      }

      id = R.id.google_sign_in_button;
      RelativeLayout googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.huawei_sign_in_button;
      RelativeLayout huaweiSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (huaweiSignInButton == null) {
        break missingId;
      }

      id = R.id.pass_et;
      AppCompatEditText passEt = ViewBindings.findChildViewById(rootView, id);
      if (passEt == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // Same pattern as connectivity_info: the found view is wrapped by
      // LoadingLockViewBinding.bind, and the constructor receives the wrapper.
      LoadingLockViewBinding binding_progressLayout = LoadingLockViewBinding.bind(progressLayout);

      id = R.id.recupera_pass;
      TextViewCustomFont recuperaPass = ViewBindings.findChildViewById(rootView, id);
      if (recuperaPass == null) {
        break missingId;
      }

      id = R.id.register_btn;
      TextViewCustomFont registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.registrati_view;
      LinearLayout registratiView = ViewBindings.findChildViewById(rootView, id);
      if (registratiView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.validation_error;
      TextViewCustomFont validationError = ViewBindings.findChildViewById(rootView, id);
      if (validationError == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only after every lookup has succeeded, so a
      // root of another type fails here with ClassCastException rather than the missing-view
      // message.
      return new ActivityLoginBinding((RelativeLayout) rootView, accedeBtn, btnFacebookSign,
          btnGoogleSign, btnHuaweiSign, closeBtn, binding_connectivityInfo, emailEt,
          facebookSignInButton, googleSignInButton, huaweiSignInButton, passEt,
          binding_progressLayout, recuperaPass, registerBtn, registratiView, scrollview,
          validationError);
    }
    // Reached only through a break. id still holds the failed lookup's resource id, which is
    // turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
