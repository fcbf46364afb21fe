/*
 * Binds the fragment_onboarding_step_1 layout: a ScrollView root and its continue button. Both
 * inflate overloads end in bind, which requires the button and throws if it is absent.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentOnboardingStep1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton buttonContinue;

  private FragmentOnboardingStep1Binding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton buttonContinue) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the ScrollView itself is returned, then added to parent by hand only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingStep1Binding bind(@NonNull View rootView) {
    // Looks up R.id.button_continue below the root; null means the inflated layout has no such
    // view, which becomes a NullPointerException carrying the ID's resource name.
    AppCompatButton buttonContinue = ViewBindings.findChildViewById(rootView, R.id.button_continue);
    if (buttonContinue == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button_continue);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ScrollView; otherwise this cast throws ClassCastException.
    return new FragmentOnboardingStep1Binding((ScrollView) rootView, buttonContinue);
  }
}
