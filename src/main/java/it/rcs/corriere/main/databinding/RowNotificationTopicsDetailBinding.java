package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * This class implements ViewBinding for the row_notification_topics_detail.xml file.
 */
public final class RowNotificationTopicsDetailBinding implements ViewBinding {
  /**
   * The root element.
   *
   * @see    CardView
   */
  @NonNull
  private final CardView rootView;

  /**
   * All three children are non-null once built, because bind calls the constructor only after
   * every lookup has succeeded.
   */
  @NonNull
  public final AppCompatImageView notificationTopicsDetailButtonState;

  @NonNull
  public final TextView notificationTopicsDetailLabelTitle;

  @NonNull
  public final View viewCurrentDevice;

  private RowNotificationTopicsDetailBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView notificationTopicsDetailButtonState,
      @NonNull TextView notificationTopicsDetailLabelTitle, @NonNull View viewCurrentDevice) {
    this.rootView = rootView;
    this.notificationTopicsDetailButtonState = notificationTopicsDetailButtonState;
    this.notificationTopicsDetailLabelTitle = notificationTopicsDetailLabelTitle;
    this.viewCurrentDevice = viewCurrentDevice;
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
   * Inflates a new instance of RowNotificationTopicsDetail.
   *
   * @param  inflater  the LayoutInflater to be used
   *
   * @return           a RowNotificationTopicsDetail instance encapsulated by this class.
   */
  @NonNull
  public static RowNotificationTopicsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of RowNotificationTopicsDetail using the provided LayoutInflater.
   *
   * @param  inflater                 the LayoutInflater to be used.
   * @param  parent                   the parent to attach to, if any.
   * @param  attachToParent           whether to attach the inflated layout to the parent.
   *
   * @return a RowNotificationTopicsDetail instance encapsulated by this class.
   */
  @NonNull
  public static RowNotificationTopicsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card root, not the parent, is returned to bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.row_notification_topics_detail, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an existing rootView for this instance of RowNotificationTopicsDetailBinding,
   * there's no need to inflate the view group in this case.
   *
   * @param  rootView the root view of the layout.
   *
   * @return a new instance of RowNotificationTopicsDetailBinding encapsulated by this class
   * bound to the provided rootView.
   */
  @NonNull
  public static RowNotificationTopicsDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by resource name.
    int id;
    missingId: {
      id = R.id.notification_topics_detail__button_state;
      // A view with this ID that is not an AppCompatImageView fails at this assignment with
      // ClassCastException. It is not reported as a missing ID.
      AppCompatImageView notificationTopicsDetailButtonState = ViewBindings.findChildViewById(rootView, id);
      if (notificationTopicsDetailButtonState == null) {
        break missingId;
      }

      id = R.id.notification_topics_detail__label__title;
      TextView notificationTopicsDetailLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTopicsDetailLabelTitle == null) {
        break missingId;
      }

      // Declared as plain View, so a view of any type with this ID satisfies the lookup.
      id = R.id.view_current_device;
      View viewCurrentDevice = ViewBindings.findChildViewById(rootView, id);
      if (viewCurrentDevice == null) {
        break missingId;
      }

      // The root must be a CardView. It is cast only after all three children are found, so
      // missing children are reported first.
      return new RowNotificationTopicsDetailBinding((CardView) rootView,
          notificationTopicsDetailButtonState, notificationTopicsDetailLabelTitle,
          viewCurrentDevice);
    }
    // id holds the first ID whose lookup returned null. The message carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
