/*
 * Binds the activate_notification_reminder_dialog layout to a LinearLayout root and ten required
 * child views: a bell image, three check images, two buttons and four text views. inflate builds
 * the view tree and hands it to bind, which looks up every child by id and passes them all to the
 * private constructor. The public final fields are set only there, so a binding that exists has
 * all ten views. Any absent view stops binding with a NullPointerException naming its resource,
 * and no partly filled binding is returned.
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

import it.rcs.corriere.main.R;

public final class ActivateNotificationReminderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bellImage;

  @NonNull
  public final ImageView checkOne;

  @NonNull
  public final ImageView checkThree;

  @NonNull
  public final ImageView checkTwo;

  @NonNull
  public final Button goToNotificationsBtn;

  @NonNull
  public final Button remindMeLaterBtn;

  @NonNull
  public final TextView textMessageOne;

  @NonNull
  public final TextView textMessageThree;

  @NonNull
  public final TextView textMessageTwo;

  @NonNull
  public final TextView textTitle;

  /**
   * Private so that bind is the only path in, which guarantees every argument has already been
   * checked for null.
   */
  private ActivateNotificationReminderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bellImage, @NonNull ImageView checkOne, @NonNull ImageView checkThree,
      @NonNull ImageView checkTwo, @NonNull Button goToNotificationsBtn,
      @NonNull Button remindMeLaterBtn, @NonNull TextView textMessageOne,
      @NonNull TextView textMessageThree, @NonNull TextView textMessageTwo,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.bellImage = bellImage;
    this.checkOne = checkOne;
    this.checkThree = checkThree;
    this.checkTwo = checkTwo;
    this.goToNotificationsBtn = goToNotificationsBtn;
    this.remindMeLaterBtn = remindMeLaterBtn;
    this.textMessageOne = textMessageOne;
    this.textMessageThree = textMessageThree;
    this.textMessageTwo = textMessageTwo;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivateNotificationReminderDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateNotificationReminderDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater with attach false yields layout params suited to parent while
    // leaving the view detached until the optional addView.
    View root = inflater.inflate(R.layout.activate_notification_reminder_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateNotificationReminderDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in a fixed order, and that order decides which id is reported. For example, if
    // both check_two and check_three are absent, check_three is tried first, so the message names
    // check_three.
    missingId: {
      id = R.id.bell_image;
      ImageView bellImage = ViewBindings.findChildViewById(rootView, id);
      if (bellImage == null) {
        break missingId;
      }

      id = R.id.check_one;
      ImageView checkOne = ViewBindings.findChildViewById(rootView, id);
      if (checkOne == null) {
        break missingId;
      }

      id = R.id.check_three;
      ImageView checkThree = ViewBindings.findChildViewById(rootView, id);
      if (checkThree == null) {
        break missingId;
      }

      id = R.id.check_two;
      ImageView checkTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkTwo == null) {
        break missingId;
      }

      id = R.id.go_to_notifications_btn;
      // The value is cast to Button at assignment. A view with this id but another type throws
      // ClassCastException rather than taking the missing-id path.
      Button goToNotificationsBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToNotificationsBtn == null) {
        break missingId;
      }

      id = R.id.remind_me_later_btn;
      Button remindMeLaterBtn = ViewBindings.findChildViewById(rootView, id);
      if (remindMeLaterBtn == null) {
        break missingId;
      }

      id = R.id.text_message_one;
      TextView textMessageOne = ViewBindings.findChildViewById(rootView, id);
      if (textMessageOne == null) {
        break missingId;
      }

      id = R.id.text_message_three;
      TextView textMessageThree = ViewBindings.findChildViewById(rootView, id);
      if (textMessageThree == null) {
        break missingId;
      }

      id = R.id.text_message_two;
      TextView textMessageTwo = ViewBindings.findChildViewById(rootView, id);
      if (textMessageTwo == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root cast to LinearLayout is the last
      // remaining way this can fail.
      return new ActivateNotificationReminderDialogBinding((LinearLayout) rootView, bellImage,
          checkOne, checkThree, checkTwo, goToNotificationsBtn, remindMeLaterBtn, textMessageOne,
          textMessageThree, textMessageTwo, textTitle);
    }
    // After a break, id holds the first absent view. getResourceName expands it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
