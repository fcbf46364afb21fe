/*
 * Binds the fragment_onboarding_step_2 layout, exposing a register button, a phone image, a bottom
 * row, a scroll view and three text views under a ConstraintLayout root. Inflation always ends in
 * bind, which fetches the seven required views by ID in declaration order inside a labelled block.
 * A null from any lookup stops the sequence and the tracked ID is turned into a readable error;
 * otherwise the binding is built with all seven views.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentOnboardingStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonRegister;

  @NonNull
  public final ImageView imagePhone;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Unlike in the step 1 layout, the scroll view here is a child found by ID, not the root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textContinue;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textSubscribe;

  private FragmentOnboardingStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonRegister, @NonNull ImageView imagePhone,
      @NonNull LinearLayout layoutBottom, @NonNull ScrollView scrollView,
      @NonNull TextView textContinue, @NonNull TextView textLogin,
      @NonNull TextView textSubscribe) {
    this.rootView = rootView;
    this.buttonRegister = buttonRegister;
    this.imagePhone = imagePhone;
    this.layoutBottom = layoutBottom;
    this.scrollView = scrollView;
    this.textContinue = textContinue;
    this.textLogin = textLogin;
    this.textSubscribe = textSubscribe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so this layout's ConstraintLayout is what bind
    // receives; attaching, when requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingStep2Binding bind(@NonNull View rootView) {
    // Updated just before each lookup so that, after a break, it names the view that failed.
    int id;
    // The order of lookups decides which missing view is reported when several are absent: with
    // both text_login and text_subscribe missing, only text_login appears in the message.
    missingId: {
      id = R.id.button_register;
      AppCompatButton buttonRegister = ViewBindings.findChildViewById(rootView, R.id.button_register);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.image_phone;
      ImageView imagePhone = ViewBindings.findChildViewById(rootView, R.id.image_phone);
      if (imagePhone == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, R.id.layout_bottom);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_continue;
      TextView textContinue = ViewBindings.findChildViewById(rootView, R.id.text_continue);
      if (textContinue == null) {
        break missingId;
      }

      id = R.id.text_login;
      TextView textLogin = ViewBindings.findChildViewById(rootView, R.id.text_login);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.text_subscribe;
      TextView textSubscribe = ViewBindings.findChildViewById(rootView, R.id.text_subscribe);
      if (textSubscribe == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; a root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new FragmentOnboardingStep2Binding((ConstraintLayout) rootView, buttonRegister,
          imagePhone, layoutBottom, scrollView, textContinue, textLogin, textSubscribe);
    }
    // Runs only after a break; getResourceName turns the integer ID into its package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
