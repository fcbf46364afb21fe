/*
 * Wraps the father_remove_devices_dialog layout so callers reach its two buttons and six text
 * views through typed final fields instead of repeated id lookups. A caller either inflates the
 * layout with one of the inflate overloads, which then hand the new root to bind, or passes an
 * already inflated view straight to bind. bind resolves all eight children before constructing
 * anything and throws if any is absent. A returned instance therefore has every public field set,
 * and none of them can be reassigned afterwards.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

@SuppressWarnings("all")
public final class FatherRemoveDevicesDialogBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy. Its ConstraintLayout type is enforced by the cast in bind, so a
   * root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFamilyAnnullaDialog;

  @NonNull
  public final Button btnFamilyConfermaDialog;

  @NonNull
  public final TextView labelBrowserRemoveDialog;

  @NonNull
  public final TextView labelLastVisitRemoveDialog;

  @NonNull
  public final TextView labelTitleRemoveDeviceDialog;

  @NonNull
  public final TextView tvBrowsertype;

  @NonNull
  public final TextView tvDeviceAccestypeRemovedialogSon;

  @NonNull
  public final TextView tvLastVisitRemoveDialog;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null
   * before calling here.
   */
  private FatherRemoveDevicesDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFamilyAnnullaDialog, @NonNull Button btnFamilyConfermaDialog,
      @NonNull TextView labelBrowserRemoveDialog, @NonNull TextView labelLastVisitRemoveDialog,
      @NonNull TextView labelTitleRemoveDeviceDialog, @NonNull TextView tvBrowsertype,
      @NonNull TextView tvDeviceAccestypeRemovedialogSon,
      @NonNull TextView tvLastVisitRemoveDialog) {
    this.rootView = rootView;
    this.btnFamilyAnnullaDialog = btnFamilyAnnullaDialog;
    this.btnFamilyConfermaDialog = btnFamilyConfermaDialog;
    this.labelBrowserRemoveDialog = labelBrowserRemoveDialog;
    this.labelLastVisitRemoveDialog = labelLastVisitRemoveDialog;
    this.labelTitleRemoveDeviceDialog = labelTitleRemoveDeviceDialog;
    this.tvBrowsertype = tvBrowsertype;
    this.tvDeviceAccestypeRemovedialogSon = tvDeviceAccestypeRemovedialogSon;
    this.tvLastVisitRemoveDialog = tvLastVisitRemoveDialog;
  }

  /**
   * Returns the same object that was passed to bind; this is the view to place in a dialog or
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to build
   * LayoutParams from, and the root is left detached.
   */
  @NonNull
  public static FatherRemoveDevicesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static FatherRemoveDevicesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false still lets a non-null parent supply LayoutParams, and the
    // layout's own root is returned rather than the parent. Attaching happens separately below so
    // that the same root reaches bind in both cases.
    View root = inflater.inflate(R.layout.father_remove_devices_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so when several ids are absent, only the earliest is reported.
   * For example, if both tv_browsertype and tv_last_visit_remove_dialog are missing, the message
   * names tv_browsertype.
   */
  @NonNull
  public static FatherRemoveDevicesDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_family_annulla_dialog;
      Button btnFamilyAnnullaDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnFamilyAnnullaDialog == null) {
        break missingId;
      }

      id = R.id.btn_family_conferma_dialog;
      Button btnFamilyConfermaDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnFamilyConfermaDialog == null) {
        break missingId;
      }

      id = R.id.label_browser_remove_dialog;
      TextView labelBrowserRemoveDialog = ViewBindings.findChildViewById(rootView, id);
      if (labelBrowserRemoveDialog == null) {
        break missingId;
      }

      id = R.id.label_last_visit_remove_dialog;
      TextView labelLastVisitRemoveDialog = ViewBindings.findChildViewById(rootView, id);
      if (labelLastVisitRemoveDialog == null) {
        break missingId;
      }

      id = R.id.label_title_remove_device_dialog;
      TextView labelTitleRemoveDeviceDialog = ViewBindings.findChildViewById(rootView, id);
      if (labelTitleRemoveDeviceDialog == null) {
        break missingId;
      }

      id = R.id.tv_browsertype;
      TextView tvBrowsertype = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowsertype == null) {
        break missingId;
      }

      id = R.id.tv_device_accestype_removedialog_son;
      TextView tvDeviceAccestypeRemovedialogSon = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAccestypeRemovedialogSon == null) {
        break missingId;
      }

      id = R.id.tv_last_visit_remove_dialog;
      TextView tvLastVisitRemoveDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvLastVisitRemoveDialog == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new FatherRemoveDevicesDialogBinding((ConstraintLayout) rootView,
          btnFamilyAnnullaDialog, btnFamilyConfermaDialog, labelBrowserRemoveDialog,
          labelLastVisitRemoveDialog, labelTitleRemoveDeviceDialog, tvBrowsertype,
          tvDeviceAccestypeRemovedialogSon, tvLastVisitRemoveDialog);
    }
    // Reached only through a break. id still holds the failing lookup's id, which getResourceName
    // turns into a readable name of the form package:id/btn_family_annulla_dialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
