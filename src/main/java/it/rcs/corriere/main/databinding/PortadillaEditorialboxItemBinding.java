/*
 * Binds the views of the portadilla_editorialbox_item layout to typed final fields, so callers
 * reach the buttons, header images, labels, separators and item container without their own
 * lookups. Callers either use one of the two inflate methods or call bind on a view they already
 * inflated. Both paths end in bind, which looks up every required child by id and is the only
 * caller of the private constructor. The root must be a LinearLayout, and it is exposed twice,
 * through getRoot and through eBoxMainView. A missing child makes bind throw a
 * NullPointerException naming the id, so a binding with an unset field is never returned.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class PortadillaEditorialboxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dwcOpinioniSeparator1;

  @NonNull
  public final View dwcOpinioniSeparator2;

  @NonNull
  public final View dwcOpinioniSeparator3;

  @NonNull
  public final View dwcOpinioniSeparator4;

  @NonNull
  public final View dwcTitleDivider;

  @NonNull
  public final Button eBoxBtnAllAbout;

  @NonNull
  public final Button eBoxBtnShowMore;

  @NonNull
  public final ConstraintLayout eBoxContainerHeaderBands;

  @NonNull
  public final LinearLayout eBoxContainerItems;

  @NonNull
  public final ConstraintLayout eBoxDwcOpinioniSeparatorView;

  @NonNull
  public final ImageView eBoxImgArrowHeaderBands;

  @NonNull
  public final ImageView eBoxImgHeaderBands;

  @NonNull
  public final ImageView eBoxImgHeaderOthers;

  @NonNull
  public final ImageView eBoxImgHeaderTv;

  @NonNull
  public final TextViewCustomFont eBoxLbHeaderBands;

  /**
   * Not found by id: bind fills this with the root view itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout eBoxMainView;

  @NonNull
  public final TextViewCustomFont eBoxTextHeader;

  @NonNull
  public final LinearLayout eBoxTextHeaderContainer;

  @NonNull
  public final View eBoxVSep2;

  @NonNull
  public final View eBoxVSep3;

  @NonNull
  public final View eBoxVSep4;

  @NonNull
  public final View eBoxVSep5;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separatorItem;

  /**
   * Only stores its arguments. bind runs every lookup before calling it, so each field really is
   * non-null as annotated, and the fields never change afterwards.
   */
  private PortadillaEditorialboxItemBinding(@NonNull LinearLayout rootView,
      @NonNull View dwcOpinioniSeparator1, @NonNull View dwcOpinioniSeparator2,
      @NonNull View dwcOpinioniSeparator3, @NonNull View dwcOpinioniSeparator4,
      @NonNull View dwcTitleDivider, @NonNull Button eBoxBtnAllAbout,
      @NonNull Button eBoxBtnShowMore, @NonNull ConstraintLayout eBoxContainerHeaderBands,
      @NonNull LinearLayout eBoxContainerItems, @NonNull ConstraintLayout eBoxDwcOpinioniSeparatorView,
      @NonNull ImageView eBoxImgArrowHeaderBands, @NonNull ImageView eBoxImgHeaderBands,
      @NonNull ImageView eBoxImgHeaderOthers, @NonNull ImageView eBoxImgHeaderTv,
      @NonNull TextViewCustomFont eBoxLbHeaderBands, @NonNull LinearLayout eBoxMainView,
      @NonNull TextViewCustomFont eBoxTextHeader, @NonNull LinearLayout eBoxTextHeaderContainer,
      @NonNull View eBoxVSep2, @NonNull View eBoxVSep3, @NonNull View eBoxVSep4,
      @NonNull View eBoxVSep5, @NonNull View separator1, @NonNull View separatorItem) {
    this.rootView = rootView;
    this.dwcOpinioniSeparator1 = dwcOpinioniSeparator1;
    this.dwcOpinioniSeparator2 = dwcOpinioniSeparator2;
    this.dwcOpinioniSeparator3 = dwcOpinioniSeparator3;
    this.dwcOpinioniSeparator4 = dwcOpinioniSeparator4;
    this.dwcTitleDivider = dwcTitleDivider;
    this.eBoxBtnAllAbout = eBoxBtnAllAbout;
    this.eBoxBtnShowMore = eBoxBtnShowMore;
    this.eBoxContainerHeaderBands = eBoxContainerHeaderBands;
    this.eBoxContainerItems = eBoxContainerItems;
    this.eBoxDwcOpinioniSeparatorView = eBoxDwcOpinioniSeparatorView;
    this.eBoxImgArrowHeaderBands = eBoxImgArrowHeaderBands;
    this.eBoxImgHeaderBands = eBoxImgHeaderBands;
    this.eBoxImgHeaderOthers = eBoxImgHeaderOthers;
    this.eBoxImgHeaderTv = eBoxImgHeaderTv;
    this.eBoxLbHeaderBands = eBoxLbHeaderBands;
    this.eBoxMainView = eBoxMainView;
    this.eBoxTextHeader = eBoxTextHeader;
    this.eBoxTextHeaderContainer = eBoxTextHeaderContainer;
    this.eBoxVSep2 = eBoxVSep2;
    this.eBoxVSep3 = eBoxVSep3;
    this.eBoxVSep4 = eBoxVSep4;
    this.eBoxVSep5 = eBoxVSep5;
    this.separator1 = separator1;
    this.separatorItem = separatorItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so LayoutInflater has no parent to build the root's layout
   * params from; the root's own layout attributes are dropped until it is added somewhere.
   */
  @NonNull
  public static PortadillaEditorialboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaEditorialboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot stays false, so the inflater builds layout params
    // suited to the parent's type without adding the view. Adding is then done separately, and
    // bind always receives the inflated root itself. With attachToParent true the parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.portadilla_editorialbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaEditorialboxItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and assigned before each lookup, so after any break it
    // still holds the id that failed. For example, if dwc_opinioni_separator3 is absent, id is
    // R.id.dwc_opinioni_separator3 when control reaches the throw. Only the first missing id in
    // this order is reported, even if later ones are also missing.
    int id;
    // Any break leaves this block and skips the return below, so control falls through to building
    // the error message and throwing.
    missingId: {
      id = R.id.dwc_opinioni_separator1;
      // findChildViewById searches the descendants of rootView and returns null when the id is
      // absent. The result is assigned to a typed local, so a view of an incompatible class under
      // this id fails with a ClassCastException rather than a null.
      View dwcOpinioniSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (dwcOpinioniSeparator1 == null) {
        break missingId;
      }

      id = R.id.dwc_opinioni_separator2;
      View dwcOpinioniSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (dwcOpinioniSeparator2 == null) {
        break missingId;
      }

      id = R.id.dwc_opinioni_separator3;
      View dwcOpinioniSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (dwcOpinioniSeparator3 == null) {
        break missingId;
      }

      id = R.id.dwc_opinioni_separator4;
      View dwcOpinioniSeparator4 = ViewBindings.findChildViewById(rootView, id);
      if (dwcOpinioniSeparator4 == null) {
        break missingId;
      }

      id = R.id.dwc_title_divider;
      View dwcTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (dwcTitleDivider == null) {
        break missingId;
      }

      id = R.id.e_box__btn__all_about;
      Button eBoxBtnAllAbout = ViewBindings.findChildViewById(rootView, id);
      if (eBoxBtnAllAbout == null) {
        break missingId;
      }

      id = R.id.e_box__btn__show_more;
      Button eBoxBtnShowMore = ViewBindings.findChildViewById(rootView, id);
      if (eBoxBtnShowMore == null) {
        break missingId;
      }

      id = R.id.e_box__container__header_bands;
      ConstraintLayout eBoxContainerHeaderBands = ViewBindings.findChildViewById(rootView, id);
      if (eBoxContainerHeaderBands == null) {
        break missingId;
      }

      id = R.id.e_box__container__items;
      LinearLayout eBoxContainerItems = ViewBindings.findChildViewById(rootView, id);
      if (eBoxContainerItems == null) {
        break missingId;
      }

      id = R.id.e_box_dwc_opinioni_separator_view;
      ConstraintLayout eBoxDwcOpinioniSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (eBoxDwcOpinioniSeparatorView == null) {
        break missingId;
      }

      id = R.id.e_box__img__arrow_header_bands;
      ImageView eBoxImgArrowHeaderBands = ViewBindings.findChildViewById(rootView, id);
      if (eBoxImgArrowHeaderBands == null) {
        break missingId;
      }

      id = R.id.e_box__img__header_bands;
      ImageView eBoxImgHeaderBands = ViewBindings.findChildViewById(rootView, id);
      if (eBoxImgHeaderBands == null) {
        break missingId;
      }

      id = R.id.e_box__img__header_others;
      ImageView eBoxImgHeaderOthers = ViewBindings.findChildViewById(rootView, id);
      if (eBoxImgHeaderOthers == null) {
        break missingId;
      }

      id = R.id.e_box__img__header_tv;
      ImageView eBoxImgHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (eBoxImgHeaderTv == null) {
        break missingId;
      }

      id = R.id.e_box__lb__header_bands;
      TextViewCustomFont eBoxLbHeaderBands = ViewBindings.findChildViewById(rootView, id);
      if (eBoxLbHeaderBands == null) {
        break missingId;
      }

      // No lookup is made here. If the root is not a LinearLayout, this cast throws a
      // ClassCastException before the eight remaining lookups run.
      LinearLayout eBoxMainView = (LinearLayout) rootView;

      id = R.id.e_box_text_header;
      TextViewCustomFont eBoxTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (eBoxTextHeader == null) {
        break missingId;
      }

      id = R.id.e_box_text_header_container;
      LinearLayout eBoxTextHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (eBoxTextHeaderContainer == null) {
        break missingId;
      }

      id = R.id.e_box__v__sep_2;
      View eBoxVSep2 = ViewBindings.findChildViewById(rootView, id);
      if (eBoxVSep2 == null) {
        break missingId;
      }

      id = R.id.e_box__v__sep_3;
      View eBoxVSep3 = ViewBindings.findChildViewById(rootView, id);
      if (eBoxVSep3 == null) {
        break missingId;
      }

      id = R.id.e_box__v__sep_4;
      View eBoxVSep4 = ViewBindings.findChildViewById(rootView, id);
      if (eBoxVSep4 == null) {
        break missingId;
      }

      id = R.id.e_box__v__sep_5;
      View eBoxVSep5 = ViewBindings.findChildViewById(rootView, id);
      if (eBoxVSep5 == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator_item;
      View separatorItem = ViewBindings.findChildViewById(rootView, id);
      if (separatorItem == null) {
        break missingId;
      }

      // Reached only after all 23 child lookups have succeeded and the root cast has passed.
      return new PortadillaEditorialboxItemBinding((LinearLayout) rootView, dwcOpinioniSeparator1,
          dwcOpinioniSeparator2, dwcOpinioniSeparator3, dwcOpinioniSeparator4, dwcTitleDivider,
          eBoxBtnAllAbout, eBoxBtnShowMore, eBoxContainerHeaderBands, eBoxContainerItems,
          eBoxDwcOpinioniSeparatorView, eBoxImgArrowHeaderBands, eBoxImgHeaderBands,
          eBoxImgHeaderOthers, eBoxImgHeaderTv, eBoxLbHeaderBands, eBoxMainView, eBoxTextHeader,
          eBoxTextHeaderContainer, eBoxVSep2, eBoxVSep3, eBoxVSep4, eBoxVSep5, separator1,
          separatorItem);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message shows
    // the layout id, such as dwc_title_divider, rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never hold a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
