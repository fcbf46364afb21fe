/*
 * Binds the activity_carousel_abbonati layout, where the root ConstraintLayout itself serves as
 * the carousel container. The progress bar and a FrameLayout container are found as children by
 * id. Inflation always goes through bind, which either returns a binding holding all three views
 * or throws a NullPointerException naming the first missing id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ActivityCarouselAbbonatiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout carouselAbbonatiContainer;

  @NonNull
  public final ProgressBar pbProducts;

  @NonNull
  public final FrameLayout pianoVetrinaContainer;

  private ActivityCarouselAbbonatiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carouselAbbonatiContainer, @NonNull ProgressBar pbProducts,
      @NonNull FrameLayout pianoVetrinaContainer) {
    this.rootView = rootView;
    this.carouselAbbonatiContainer = carouselAbbonatiContainer;
    this.pbProducts = pbProducts;
    this.pianoVetrinaContainer = pianoVetrinaContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarouselAbbonatiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarouselAbbonatiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carousel_abbonati, parent, false);
    // parent must be non-null when attachToParent is true. The root is added here rather than by
    // the inflater so that bind receives the root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarouselAbbonatiBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any id is checked. The same reference is later passed as both
    // rootView and carouselAbbonatiContainer.
    ConstraintLayout carouselAbbonatiContainer = (ConstraintLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so when both children are missing the exception names pb_products.
      id = R.id.pb_products;
      ProgressBar pbProducts = ViewBindings.findChildViewById(rootView, id);
      if (pbProducts == null) {
        break missingId;
      }

      id = R.id.piano_vetrina_container;
      FrameLayout pianoVetrinaContainer = ViewBindings.findChildViewById(rootView, id);
      if (pianoVetrinaContainer == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so neither child field is null.
      return new ActivityCarouselAbbonatiBinding((ConstraintLayout) rootView,
          carouselAbbonatiContainer, pbProducts, pianoVetrinaContainer);
    }
    // Turns the failing id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
