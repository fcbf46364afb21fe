/*
 * Binds the fragment_guiatv_programas_grid layout. Its RelativeLayout root holds two arrow images,
 * current-time texts, two indicator views, progress and button FrameLayouts, and a RecyclerView.
 * inflate builds the tree and delegates to bind, which checks ten children in field order and
 * stops at the first absent one with a NullPointerException naming it. The root is also exposed as
 * frameContainerPrueba, so that field and getRoot return the same object.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentGuiatvProgramasGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout arrowsContainer;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final FrameLayout fragmentGuiatvCanalesProgress;

  /**
   * Holds the root view itself rather than a child, so it is the same object as rootView and as
   * the value of getRoot.
   */
  @NonNull
  public final RelativeLayout frameContainerPrueba;

  @NonNull
  public final ImageView guiatvArrowLeft;

  @NonNull
  public final ImageView guiatvArrowRight;

  @NonNull
  public final TextView guiatvCurrentTimeButton;

  @NonNull
  public final FrameLayout guiatvCurrentTimeButtonContainer;

  /**
   * Typed as plain View, so any widget class under this id satisfies the lookup; only its presence
   * is required.
   */
  @NonNull
  public final View hoursScreenIndicator;

  @NonNull
  public final View middleScreenIndicator;

  @NonNull
  public final RecyclerView timesListView;

  private FragmentGuiatvProgramasGridBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout arrowsContainer, @NonNull TextView currentTimeText,
      @NonNull FrameLayout fragmentGuiatvCanalesProgress,
      @NonNull RelativeLayout frameContainerPrueba, @NonNull ImageView guiatvArrowLeft,
      @NonNull ImageView guiatvArrowRight, @NonNull TextView guiatvCurrentTimeButton,
      @NonNull FrameLayout guiatvCurrentTimeButtonContainer, @NonNull View hoursScreenIndicator,
      @NonNull View middleScreenIndicator, @NonNull RecyclerView timesListView) {
    this.rootView = rootView;
    this.arrowsContainer = arrowsContainer;
    this.currentTimeText = currentTimeText;
    this.fragmentGuiatvCanalesProgress = fragmentGuiatvCanalesProgress;
    this.frameContainerPrueba = frameContainerPrueba;
    this.guiatvArrowLeft = guiatvArrowLeft;
    this.guiatvArrowRight = guiatvArrowRight;
    this.guiatvCurrentTimeButton = guiatvCurrentTimeButton;
    this.guiatvCurrentTimeButtonContainer = guiatvCurrentTimeButtonContainer;
    this.hoursScreenIndicator = hoursScreenIndicator;
    this.middleScreenIndicator = middleScreenIndicator;
    this.timesListView = timesListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuiatvProgramasGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuiatvProgramasGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent, which bind relies on; parent still
    // shapes the root's layout params. With attachToParent true, parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.fragment_guiatv_programas_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuiatvProgramasGridBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break out of this block leaves id naming the
    // view that was missing.
    missingId: {
      id = R.id.arrows_container;
      FrameLayout arrowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrowsContainer == null) {
        break missingId;
      }

      id = R.id.current_time_text;
      TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.fragment_guiatv_canales_progress;
      FrameLayout fragmentGuiatvCanalesProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGuiatvCanalesProgress == null) {
        break missingId;
      }

      // This field is the root itself, and ViewBindings.findChildViewById searches only beneath
      // the root, so the root is cast directly instead of being looked up. No id is set or checked
      // for it. A root that is not a RelativeLayout throws a ClassCastException here, before the
      // remaining lookups run.
      RelativeLayout frameContainerPrueba = (RelativeLayout) rootView;

      // The order of the lookups decides which id is reported when several views are missing. With
      // both arrows absent, only guiatv_arrow_left is named.
      id = R.id.guiatv_arrow_left;
      ImageView guiatvArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (guiatvArrowLeft == null) {
        break missingId;
      }

      id = R.id.guiatv_arrow_right;
      ImageView guiatvArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (guiatvArrowRight == null) {
        break missingId;
      }

      id = R.id.guiatv_current_time_button;
      TextView guiatvCurrentTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (guiatvCurrentTimeButton == null) {
        break missingId;
      }

      id = R.id.guiatv_current_time_button_container;
      FrameLayout guiatvCurrentTimeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (guiatvCurrentTimeButtonContainer == null) {
        break missingId;
      }

      id = R.id.hours_screen_indicator;
      View hoursScreenIndicator = ViewBindings.findChildViewById(rootView, id);
      if (hoursScreenIndicator == null) {
        break missingId;
      }

      id = R.id.middle_screen_indicator;
      View middleScreenIndicator = ViewBindings.findChildViewById(rootView, id);
      if (middleScreenIndicator == null) {
        break missingId;
      }

      id = R.id.times_list_view;
      RecyclerView timesListView = ViewBindings.findChildViewById(rootView, id);
      if (timesListView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. rootView is passed twice, once as the private
      // root and once as frameContainerPrueba.
      return new FragmentGuiatvProgramasGridBinding((RelativeLayout) rootView, arrowsContainer,
          currentTimeText, fragmentGuiatvCanalesProgress, frameContainerPrueba, guiatvArrowLeft,
          guiatvArrowRight, guiatvCurrentTimeButton, guiatvCurrentTimeButtonContainer,
          hoursScreenIndicator, middleScreenIndicator, timesListView);
    }
    // Converts the id left by the failed lookup into its "package:type/entry" resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
