package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * This class implements ViewBinding for the row_product_abbonati.xml file.
 */
public final class RowProductAbbonatiBinding implements ViewBinding {
  /**
   * The root element.
   *
   * @see    CardView
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button rowAbbonatiBtnPurchase;

  /**
   * Holds the same object as the root, because bind casts the root for this field. It is never
   * looked up by ID and can never be reported missing.
   */
  @NonNull
  public final CardView rowAbbonatiCardviewContent;

  @NonNull
  public final TextView rowAbbonatiLabelInfoPurchase;

  @NonNull
  public final TextView rowAbbonatiLabelSubtitle;

  @NonNull
  public final TextView rowAbbonatiLabelTitle;

  private RowProductAbbonatiBinding(@NonNull CardView rootView,
      @NonNull Button rowAbbonatiBtnPurchase, @NonNull CardView rowAbbonatiCardviewContent,
      @NonNull TextView rowAbbonatiLabelInfoPurchase, @NonNull TextView rowAbbonatiLabelSubtitle,
      @NonNull TextView rowAbbonatiLabelTitle) {
    this.rootView = rootView;
    this.rowAbbonatiBtnPurchase = rowAbbonatiBtnPurchase;
    this.rowAbbonatiCardviewContent = rowAbbonatiCardviewContent;
    this.rowAbbonatiLabelInfoPurchase = rowAbbonatiLabelInfoPurchase;
    this.rowAbbonatiLabelSubtitle = rowAbbonatiLabelSubtitle;
    this.rowAbbonatiLabelTitle = rowAbbonatiLabelTitle;
  }

  /**
   * Return the root view.
   *
   * @return  a CardView instance encapsulated by this class.
   *
   * @see     CardView
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of RowProductAbbonati.
   *
   * @param  inflater  the LayoutInflater to be used
   *
   * @return           a RowProductAbbonati instance encapsulated by this class.
   */
  @NonNull
  public static RowProductAbbonatiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of RowProductAbbonati using the provided LayoutInflater.
   *
   * @param  inflater                 the LayoutInflater to be used.
   * @param  parent                   the parent to attach to, if any.
   * @param  attachToParent           whether to attach the inflated layout to the parent.
   *
   * @return a RowProductAbbonati instance encapsulated by this class.
   */
  @NonNull
  public static RowProductAbbonatiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card root, not the parent, is returned to bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.row_product_abbonati, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an existing rootView for this instance of RowProductAbbonatiBinding,
   * there's no need to inflate the view group in this case.
   *
   * @param  rootView the root view of the layout.
   *
   * @return a new instance of RowProductAbbonatiBinding encapsulated by this class
   * bound to the provided rootView.
   */
  @NonNull
  public static RowProductAbbonatiBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by resource name.
    int id;
    missingId: {
      id = R.id.row_abbonati__btn__purchase;
      // The purchase button is looked up first. A view with this ID that is not a Button throws
      // ClassCastException here instead of being reported missing.
      Button rowAbbonatiBtnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (rowAbbonatiBtnPurchase == null) {
        break missingId;
      }

      // This cast runs after the button lookup, so a missing button is reported before a wrong
      // root type. id is not updated here, so this field is never the reported ID.
      CardView rowAbbonatiCardviewContent = (CardView) rootView;

      id = R.id.row_abbonati__label__info_purchase;
      TextView rowAbbonatiLabelInfoPurchase = ViewBindings.findChildViewById(rootView, id);
      if (rowAbbonatiLabelInfoPurchase == null) {
        break missingId;
      }

      id = R.id.row_abbonati__label__subtitle;
      TextView rowAbbonatiLabelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowAbbonatiLabelSubtitle == null) {
        break missingId;
      }

      id = R.id.row_abbonati__label__title;
      TextView rowAbbonatiLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowAbbonatiLabelTitle == null) {
        break missingId;
      }

      // The root is cast a second time and passed as both the root and the content card.
      return new RowProductAbbonatiBinding((CardView) rootView, rowAbbonatiBtnPurchase,
          rowAbbonatiCardviewContent, rowAbbonatiLabelInfoPurchase, rowAbbonatiLabelSubtitle,
          rowAbbonatiLabelTitle);
    }
    // id holds the first of button, info purchase, subtitle or title whose lookup returned null.
    // The message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
