package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * This class implements ViewBinding for the row_abbonati_ab_testing.xml file.
 */
public final class RowAbbonatiAbTestingBinding implements ViewBinding {
  /**
   * The root element.
   *
   * @see    ConstraintLayout
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All ten child fields are non-null once built, because bind calls the constructor only after
   * every lookup has succeeded.
   */
  @NonNull
  public final ConstraintLayout clInner;

  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final TextView tvBestOffer;

  @NonNull
  public final TextView tvDiscountOffer;

  @NonNull
  public final TextView tvProductCostoOfferta;

  @NonNull
  public final TextView tvProductDescrizioneCostoASeguireOfferta;

  @NonNull
  public final TextView tvProductDescrizioneDurataPrezzoPromoOfferta;

  @NonNull
  public final TextView tvProductDescrizionePeriodicitaOfferta;

  @NonNull
  public final TextView tvProductTitle;

  private RowAbbonatiAbTestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInner, @NonNull CardView cvRoot, @NonNull ImageView ivTriangle,
      @NonNull TextView tvBestOffer, @NonNull TextView tvDiscountOffer,
      @NonNull TextView tvProductCostoOfferta,
      @NonNull TextView tvProductDescrizioneCostoASeguireOfferta,
      @NonNull TextView tvProductDescrizioneDurataPrezzoPromoOfferta,
      @NonNull TextView tvProductDescrizionePeriodicitaOfferta, @NonNull TextView tvProductTitle) {
    this.rootView = rootView;
    this.clInner = clInner;
    this.cvRoot = cvRoot;
    this.ivTriangle = ivTriangle;
    this.tvBestOffer = tvBestOffer;
    this.tvDiscountOffer = tvDiscountOffer;
    this.tvProductCostoOfferta = tvProductCostoOfferta;
    this.tvProductDescrizioneCostoASeguireOfferta = tvProductDescrizioneCostoASeguireOfferta;
    this.tvProductDescrizioneDurataPrezzoPromoOfferta = tvProductDescrizioneDurataPrezzoPromoOfferta;
    this.tvProductDescrizionePeriodicitaOfferta = tvProductDescrizionePeriodicitaOfferta;
    this.tvProductTitle = tvProductTitle;
  }

  /**
   * Return the root view.
   *
   * @return  a ConstraintLayout instance encapsulated by this class.
   *
   * @see     ConstraintLayout
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of RowAbbonatiAbTesting.
   *
   * @param  inflater  the LayoutInflater to be used
   *
   * @return           a RowAbbonatiAbTesting instance encapsulated by this class.
   */
  @NonNull
  public static RowAbbonatiAbTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of RowAbbonatiAbTesting using the provided LayoutInflater.
   *
   * @param  inflater                 the LayoutInflater to be used.
   * @param  parent                   the parent to attach to, if any.
   * @param  attachToParent           whether to attach the inflated layout to the parent.
   *
   * @return a RowAbbonatiAbTesting instance encapsulated by this class.
   */
  @NonNull
  public static RowAbbonatiAbTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root rather than the parent.
    // The parent is passed only so the root gets layout params from it.
    View root = inflater.inflate(R.layout.row_abbonati_ab_testing, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an existing rootView for this instance of RowAbbonatiAbTestingBinding,
   * there's no need to inflate the view group in this case.
   *
   * @param  rootView the root view of the layout.
   *
   * @return a new instance of RowAbbonatiAbTestingBinding encapsulated by this class
   * bound to the provided rootView.
   */
  @NonNull
  public static RowAbbonatiAbTestingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID of the first
    // view not found. Lookups run in field order, so if both cl_inner and tv_product_title are
    // absent, only cl_inner is reported.
    missingId: {
      id = R.id.cl_inner;
      // findChildViewById searches the root's descendants, not the root itself. It returns null if
      // nothing matches or the root is not a ViewGroup. A match of the wrong type throws
      // ClassCastException at this assignment instead of reaching the missing-ID message.
      ConstraintLayout clInner = ViewBindings.findChildViewById(rootView, id);
      if (clInner == null) {
        break missingId;
      }

      id = R.id.cv_root;
      CardView cvRoot = ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.iv_triangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.tv_best_offer;
      TextView tvBestOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvBestOffer == null) {
        break missingId;
      }

      id = R.id.tv_discount_offer;
      TextView tvDiscountOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountOffer == null) {
        break missingId;
      }

      id = R.id.tv_product_costo_offerta;
      TextView tvProductCostoOfferta = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCostoOfferta == null) {
        break missingId;
      }

      id = R.id.tv_product_descrizione_costo_a_seguire_offerta;
      TextView tvProductDescrizioneCostoASeguireOfferta = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescrizioneCostoASeguireOfferta == null) {
        break missingId;
      }

      id = R.id.tv_product_descrizione_durata_prezzo_promo_offerta;
      TextView tvProductDescrizioneDurataPrezzoPromoOfferta = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescrizioneDurataPrezzoPromoOfferta == null) {
        break missingId;
      }

      id = R.id.tv_product_descrizione_periodicita_offerta;
      TextView tvProductDescrizionePeriodicitaOfferta = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescrizionePeriodicitaOfferta == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found. A wrong root type therefore
      // surfaces only when no child is missing.
      return new RowAbbonatiAbTestingBinding((ConstraintLayout) rootView, clInner, cvRoot,
          ivTriangle, tvBestOffer, tvDiscountOffer, tvProductCostoOfferta,
          tvProductDescrizioneCostoASeguireOfferta, tvProductDescrizioneDurataPrezzoPromoOfferta,
          tvProductDescrizionePeriodicitaOfferta, tvProductTitle);
    }
    // Reached only through a break. The message carries the full resource name, in the form
    // package:id/tv_product_title, not the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, the same exception type as in the other
    // bind methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
