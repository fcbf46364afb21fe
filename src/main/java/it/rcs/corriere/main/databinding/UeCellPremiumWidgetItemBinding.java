/*
 * Binds the ue_cell_premium_widget_item layout: a LinearLayout root with a Button, three
 * TextViews, a separator View, an ImageView and a TextViewCustomFont title. inflate builds the
 * tree and passes it to bind, which checks all seven children in a fixed sequence before
 * constructing the binding, so an instance never holds a null field. A child that is absent throws
 * NullPointerException carrying its resource name.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class UeCellPremiumWidgetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAnual;

  @NonNull
  public final TextView cancelarPremiumWidget;

  @NonNull
  public final TextView conocePremium;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView widgetPremDescriptionTxt;

  @NonNull
  public final ImageView widgetPremIconIv;

  @NonNull
  public final TextViewCustomFont widgetPremTitleTxt;

  private UeCellPremiumWidgetItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnAnual,
      @NonNull TextView cancelarPremiumWidget, @NonNull TextView conocePremium,
      @NonNull View separator, @NonNull TextView widgetPremDescriptionTxt,
      @NonNull ImageView widgetPremIconIv, @NonNull TextViewCustomFont widgetPremTitleTxt) {
    this.rootView = rootView;
    this.btnAnual = btnAnual;
    this.cancelarPremiumWidget = cancelarPremiumWidget;
    this.conocePremium = conocePremium;
    this.separator = separator;
    this.widgetPremDescriptionTxt = widgetPremDescriptionTxt;
    this.widgetPremIconIv = widgetPremIconIv;
    this.widgetPremTitleTxt = widgetPremTitleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellPremiumWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellPremiumWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly so the returned root is the layout's own; the optional
    // addView afterwards dereferences parent, so attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_premium_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellPremiumWidgetItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // If btn_anual and separator are both absent, the break here leaves id as btn_anual, so only
      // that one is reported; the next missing view shows up only after this one is present.
      id = R.id.btn_anual;
      Button btnAnual = ViewBindings.findChildViewById(rootView, id);
      if (btnAnual == null) {
        break missingId;
      }

      id = R.id.cancelar_premium_widget;
      TextView cancelarPremiumWidget = ViewBindings.findChildViewById(rootView, id);
      if (cancelarPremiumWidget == null) {
        break missingId;
      }

      id = R.id.conoce_premium;
      TextView conocePremium = ViewBindings.findChildViewById(rootView, id);
      if (conocePremium == null) {
        break missingId;
      }

      id = R.id.separator;
      // Found as a View, so any widget type with this id passes the check.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.widget_prem_description_txt;
      TextView widgetPremDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (widgetPremDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.widget_prem_icon_iv;
      ImageView widgetPremIconIv = ViewBindings.findChildViewById(rootView, id);
      if (widgetPremIconIv == null) {
        break missingId;
      }

      id = R.id.widget_prem_title_txt;
      // The generic lookup result is cast to TextViewCustomFont on assignment; a different widget
      // with this id throws ClassCastException rather than breaking out.
      TextViewCustomFont widgetPremTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (widgetPremTitleTxt == null) {
        break missingId;
      }

      return new UeCellPremiumWidgetItemBinding((LinearLayout) rootView, btnAnual,
          cancelarPremiumWidget, conocePremium, separator, widgetPremDescriptionTxt,
          widgetPremIconIv, widgetPremTitleTxt);
    }
    // id holds the id that failed; getResourceName resolves it, e.g. to a name ending in
    // widget_prem_title_txt when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
