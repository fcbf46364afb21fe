/*
 * Gives typed access to the notification detail bottom dialog's root LinearLayout, its save Button
 * and its RecyclerView. inflate creates the view tree and passes it to bind, which looks up both
 * children by id and builds the instance through the private constructor. bind throws instead of
 * returning a partly filled binding.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * This class implements ViewBinding for the bottom_dialog_notification_detail.xml file.
 */
public final class BottomDialogNotificationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bottomDialogNotificationBtnSave;

  @NonNull
  public final RecyclerView bottomDialogNotificationList;

  private BottomDialogNotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button bottomDialogNotificationBtnSave,
      @NonNull RecyclerView bottomDialogNotificationList) {
    this.rootView = rootView;
    this.bottomDialogNotificationBtnSave = bottomDialogNotificationBtnSave;
    this.bottomDialogNotificationList = bottomDialogNotificationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while the add stays
    // under the control of attachToParent. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_dialog_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogNotificationDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by resource name.
    int id;
    // A break from this labelled block skips the return and reaches the error path, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.bottom_dialog_notification_btn_save;
      Button bottomDialogNotificationBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogNotificationBtnSave == null) {
        break missingId;
      }

      id = R.id.bottom_dialog_notification_list;
      RecyclerView bottomDialogNotificationList = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogNotificationList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new BottomDialogNotificationDetailBinding((LinearLayout) rootView,
          bottomDialogNotificationBtnSave, bottomDialogNotificationList);
    }
    // getResourceName returns the id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
