/*
 * Binds the activity_abbonati layout: a NestedScrollView root holding four buttons, three labels,
 * a progress bar, a RecyclerView and a separator view. bind resolves those ten children by id in a
 * fixed sequence and builds the binding only when all are present. The first absence throws a
 * NullPointerException with that id's resource name. abbonatiNestedScrollContainer is the root
 * itself rather than a looked-up child, so it and getRoot() are one object. Callers reach the
 * widgets through public final fields, each set once by the private constructor.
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

public final class ActivityAbbonatiBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button abbonatiBtnChiudi;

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
   * Same object as rootView, because bind assigns it from the root cast instead of finding it by
   * id.
   */
  @NonNull
  public final NestedScrollView abbonatiNestedScrollContainer;

  @NonNull
  public final ProgressBar abbonatiPbListProduct;

  @NonNull
  public final RecyclerView abbonatiRvProducts;

  /**
   * Declared as a plain View, so a view of any type with this id satisfies bind.
   */
  @NonNull
  public final View abbonatiViewSeparator;

  /**
   * Twelve arguments, with the root passed twice: once as rootView and once as
   * abbonatiNestedScrollContainer.
   */
  private ActivityAbbonatiBinding(@NonNull NestedScrollView rootView,
      @NonNull Button abbonatiBtnChiudi, @NonNull Button abbonatiBtnLogin,
      @NonNull Button abbonatiBtnRipristinaAbbonamento, @NonNull Button abbonatiBtnTerms,
      @NonNull TextView abbonatiLabelScegliIlPiano,
      @NonNull TextView abbonatiLabelSubtitleSection,
      @NonNull TextView abbonatiLabelTitleSection,
      @NonNull NestedScrollView abbonatiNestedScrollContainer,
      @NonNull ProgressBar abbonatiPbListProduct, @NonNull RecyclerView abbonatiRvProducts,
      @NonNull View abbonatiViewSeparator) {
    this.rootView = rootView;
    this.abbonatiBtnChiudi = abbonatiBtnChiudi;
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
  public static ActivityAbbonatiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbbonatiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only to derive layout params. The view stays detached until
    // the optional addView.
    View root = inflater.inflate(R.layout.activity_abbonati, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbbonatiBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The order of lookups fixes which id is reported. For example, if both abbonati__btn__terms
      // and abbonati__rv__products are absent, the terms button is checked first and is the one
      // named.
      id = R.id.abbonati__btn__chiudi;
      Button abbonatiBtnChiudi = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiBtnChiudi == null) {
        break missingId;
      }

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

      // This step sits between lookups but uses no id and no search, so it never leads to the
      // missing-id exception. It can fail only with a ClassCastException if the root is not a
      // NestedScrollView.
      NestedScrollView abbonatiNestedScrollContainer = (NestedScrollView) rootView;

      id = R.id.abbonati__pb__list_product;
      // The result is cast to ProgressBar at assignment. A view with this id of another type
      // throws ClassCastException, not the missing-id error.
      ProgressBar abbonatiPbListProduct = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiPbListProduct == null) {
        break missingId;
      }

      id = R.id.abbonati__rv__products;
      // The list must be an androidx RecyclerView; any other class under this id fails the cast.
      RecyclerView abbonatiRvProducts = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiRvProducts == null) {
        break missingId;
      }

      id = R.id.abbonati__view__separator;
      View abbonatiViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (abbonatiViewSeparator == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, which is why every field can be marked
      // NonNull.
      return new ActivityAbbonatiBinding((NestedScrollView) rootView, abbonatiBtnChiudi,
          abbonatiBtnLogin, abbonatiBtnRipristinaAbbonamento, abbonatiBtnTerms,
          abbonatiLabelScegliIlPiano, abbonatiLabelSubtitleSection, abbonatiLabelTitleSection,
          abbonatiNestedScrollContainer, abbonatiPbListProduct, abbonatiRvProducts,
          abbonatiViewSeparator);
    }
    // After a break, id names the first absent view. getResourceName turns it into the full
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
