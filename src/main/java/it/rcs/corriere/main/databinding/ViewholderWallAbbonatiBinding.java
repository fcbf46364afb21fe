/*
 * Wraps an inflated viewholder_wall_abbonati layout rooted at a NestedScrollView, exposing its
 * three buttons, three labels, progress bar, product RecyclerView and separator as public final
 * fields. Callers either inflate or bind an existing root. inflate always inflates detached, adds
 * the root to the parent only on request, and ends in bind. bind looks up each child by ID in a
 * fixed order and stops at the first one that is absent. The root view is exposed twice, through
 * getRoot and through abbonatiNestedScrollContainer.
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

public final class ViewholderWallAbbonatiBinding implements ViewBinding {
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
   * Refers to the same object as rootView, not to a child, because bind assigns the root itself
   * here.
   */
  @NonNull
  public final NestedScrollView abbonatiNestedScrollContainer;

  @NonNull
  public final ProgressBar abbonatiPbListProduct;

  @NonNull
  public final RecyclerView abbonatiRvProducts;

  @NonNull
  public final View abbonatiViewSeparator;

  private ViewholderWallAbbonatiBinding(@NonNull NestedScrollView rootView,
      @NonNull Button abbonatiBtnLogin, @NonNull Button abbonatiBtnRipristinaAbbonamento,
      @NonNull Button abbonatiBtnTerms, @NonNull TextView abbonatiLabelScegliIlPiano,
      @NonNull TextView abbonatiLabelSubtitleSection, @NonNull TextView abbonatiLabelTitleSection,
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
  public static ViewholderWallAbbonatiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderWallAbbonatiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. Attachment happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_wall_abbonati, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderWallAbbonatiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that failed. For
    // example, if the login button is found but the ripristina_abbonamento button is not, the
    // exception reports the resource name of abbonati__btn__ripristina_abbonamento, and no later
    // view is searched.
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

      // The scroll container needs no lookup because it is the root itself. This cast throws
      // ClassCastException if bind is handed a root of another type.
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

      return new ViewholderWallAbbonatiBinding((NestedScrollView) rootView, abbonatiBtnLogin,
          abbonatiBtnRipristinaAbbonamento, abbonatiBtnTerms, abbonatiLabelScegliIlPiano,
          abbonatiLabelSubtitleSection, abbonatiLabelTitleSection, abbonatiNestedScrollContainer,
          abbonatiPbListProduct, abbonatiRvProducts, abbonatiViewSeparator);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. This
    // line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
