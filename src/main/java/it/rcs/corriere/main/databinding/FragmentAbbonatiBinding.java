/*
 * Binds the fragment_abbonati layout, rooted at a NestedScrollView, to ten typed fields: three
 * buttons, three text views, a progress bar, a RecyclerView, a plain view and the scroll container
 * itself. Both inflate overloads funnel into bind, which resolves the ids in a fixed order and
 * builds the instance only when all nine child lookups succeed. The scroll container field is not
 * looked up at all; it is the root cast to NestedScrollView, so it and getRoot return the same
 * object.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentAbbonatiBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button abbonatiBtnLogin;

  @NonNull
  public final Button abbonatiBtnRipristinaAbbonamento;

  @NonNull
  public final Button abbonatiBtnTerms;

  @NonNull
  public final TextView abbonatiLabelScegliIlPiano;

  @NonNull
  public final TextView abbonatiLabelSubtitleSection;

  @NonNull
  public final TextView abbonatiLabelTitleSection;

  /**
   * Same object as rootView; bind fills it from a cast of the root rather than from an id lookup.
   */
  @NonNull
  public final NestedScrollView abbonatiNestedScrollContainer;

  @NonNull
  public final ProgressBar abbonatiPbListProduct;

  @NonNull
  public final RecyclerView abbonatiRvProducts;

  @NonNull
  public final View abbonatiViewSeparator;

  private FragmentAbbonatiBinding(@NonNull NestedScrollView rootView, @NonNull Button abbonatiBtnLogin,
      @NonNull Button abbonatiBtnRipristinaAbbonamento, @NonNull Button abbonatiBtnTerms,
      @NonNull TextView abbonatiLabelScegliIlPiano, @NonNull TextView abbonatiLabelSubtitleSection,
      @NonNull TextView abbonatiLabelTitleSection,
      @NonNull NestedScrollView abbonatiNestedScrollContainer,
      @NonNull ProgressBar abbonatiPbListProduct, @NonNull RecyclerView abbonatiRvProducts,
      @NonNull View abbonatiViewSeparator) {
    this.rootView = rootView;
    this.abbonatiBtnLogin = abbonatiBtnLogin;
    this.abbonatiBtnRipristinaAbbonamento = abbonatiBtnRipristinaAbbonamento;
    this.abbonatiBtnTerms = abbonatiBtnTerms;
    this.abbonatiLabelScegliIlPiano = abbonatiLabelScegliIlPiano;
    this.abbonatiLabelSubtitleSection = abbonatiLabelSubtitleSection;
    this.abbonatiLabelTitleSection = abbonatiLabelTitleSection;
    this.abbonatiNestedScrollContainer = abbonatiNestedScrollContainer;
    this.abbonatiPbListProduct = abbonatiPbListProduct;
    this.abbonatiRvProducts = abbonatiRvProducts;
    this.abbonatiViewSeparator = abbonatiViewSeparator;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbbonatiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbbonatiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root is inflated against the parent only for its layout
    // params and is returned detached. With true, it is added to the parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_abbonati, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbbonatiBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block. Because id is reassigned just before each
    // lookup, the value left in it after the break identifies the first view, in this order, that
    // was not found.
    missingId: {
      id = R.id.abbonati__btn__login;
      Button abbonatiBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiBtnLogin == null) {
        break missingId;
      }

      id = R.id.abbonati__btn__ripristina_abbonamento;
      Button abbonatiBtnRipristinaAbbonamento = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiBtnRipristinaAbbonamento == null) {
        break missingId;
      }

      id = R.id.abbonati__btn__terms;
      Button abbonatiBtnTerms = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiBtnTerms == null) {
        break missingId;
      }

      id = R.id.abbonati__label__scegli_il_piano;
      TextView abbonatiLabelScegliIlPiano = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiLabelScegliIlPiano == null) {
        break missingId;
      }

      id = R.id.abbonati__label__subtitle_section;
      TextView abbonatiLabelSubtitleSection = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiLabelSubtitleSection == null) {
        break missingId;
      }

      id = R.id.abbonati__label__title_section;
      TextView abbonatiLabelTitleSection = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiLabelTitleSection == null) {
        break missingId;
      }

      // No id is set for this step, so if the root is not a NestedScrollView the cast throws
      // ClassCastException instead of the missing-view exception below. It does so before the
      // remaining three lookups run.
      NestedScrollView abbonatiNestedScrollContainer = (NestedScrollView) rootView;

      id = R.id.abbonati__pb__list_product;
      ProgressBar abbonatiPbListProduct = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiPbListProduct == null) {
        break missingId;
      }

      id = R.id.abbonati__rv__products;
      RecyclerView abbonatiRvProducts = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiRvProducts == null) {
        break missingId;
      }

      id = R.id.abbonati__view__separator;
      View abbonatiViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiViewSeparator == null) {
        break missingId;
      }

      return new FragmentAbbonatiBinding((NestedScrollView) rootView, abbonatiBtnLogin,
          abbonatiBtnRipristinaAbbonamento, abbonatiBtnTerms, abbonatiLabelScegliIlPiano,
          abbonatiLabelSubtitleSection, abbonatiLabelTitleSection, abbonatiNestedScrollContainer,
          abbonatiPbListProduct, abbonatiRvProducts, abbonatiViewSeparator);
    }
    // Example: if abbonati__btn__terms is absent, the two earlier lookups succeed and the third
    // breaks out with id equal to that id. The message then carries its full resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
