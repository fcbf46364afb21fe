/*
 * Binds the activity_abbonamento layout: a ConstraintLayout root holding three TextViews, a
 * RelativeLayout header and an ImageView back button. bind finds the five children by id in a
 * fixed order and builds the binding only if all are found. The first absent child throws a
 * NullPointerException with its resource name. The main field is not looked up but is the root
 * itself, so main and getRoot() return the same object.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ActivityAbbonamentoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView abbonamentoDesc;

  @NonNull
  public final TextView abbonamentoLabel;

  @NonNull
  public final TextView abbonamentoLabelValue;

  @NonNull
  public final RelativeLayout accountHeaderView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Holds the same object as rootView. It is assigned from the root in bind, not found by id.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * The root arrives twice, as rootView and as main, both from the same cast in bind.
   */
  private ActivityAbbonamentoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView abbonamentoDesc, @NonNull TextView abbonamentoLabel,
      @NonNull TextView abbonamentoLabelValue, @NonNull RelativeLayout accountHeaderView,
      @NonNull ImageView backBtn, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.abbonamentoDesc = abbonamentoDesc;
    this.abbonamentoLabel = abbonamentoLabel;
    this.abbonamentoLabelValue = abbonamentoLabelValue;
    this.accountHeaderView = accountHeaderView;
    this.backBtn = backBtn;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbbonamentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbbonamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_abbonamento, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbbonamentoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The sequence sets which id is reported. If abbonamento_label and back_btn are both absent,
      // abbonamento_label comes first and is named.
      id = R.id.abbonamento_desc;
      TextView abbonamentoDesc = ViewBindings.findChildViewById(rootView, id);
      if (abbonamentoDesc == null) {
        break missingId;
      }

      id = R.id.abbonamento_label;
      TextView abbonamentoLabel = ViewBindings.findChildViewById(rootView, id);
      if (abbonamentoLabel == null) {
        break missingId;
      }

      id = R.id.abbonamento_label_value;
      TextView abbonamentoLabelValue = ViewBindings.findChildViewById(rootView, id);
      if (abbonamentoLabelValue == null) {
        break missingId;
      }

      id = R.id.account_header_view;
      // The lookup is cast to RelativeLayout, so a header with this id of another layout type
      // throws ClassCastException.
      RelativeLayout accountHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (accountHeaderView == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // main comes from the root itself instead of a search, so it adds no missing-id case; it can
      // fail only if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityAbbonamentoBinding((ConstraintLayout) rootView, abbonamentoDesc,
          abbonamentoLabel, abbonamentoLabelValue, accountHeaderView, backBtn, main);
    }
    // getResourceName expands the id left by the break into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
