package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * This class implements ViewBinding for the row_notification_item.xml file.
 */
public final class RowNotificationItemBinding implements ViewBinding {
  /**
   * The root element.
   *
   * @see    CardView
   */
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as the root, because bind passes the root for both arguments. It is
   * never looked up by ID and can never be reported missing.
   */
  @NonNull
  public final CardView rowInboxCardviewContent;

  @NonNull
  public final TextView rowInboxLabelDate;

  @NonNull
  public final TextView rowInboxLabelGroup;

  @NonNull
  public final TextView rowInboxLabelTitle;

  @NonNull
  public final View rowInboxViewGroup;

  private RowNotificationItemBinding(@NonNull CardView rootView,
      @NonNull CardView rowInboxCardviewContent, @NonNull TextView rowInboxLabelDate,
      @NonNull TextView rowInboxLabelGroup, @NonNull TextView rowInboxLabelTitle,
      @NonNull View rowInboxViewGroup) {
    this.rootView = rootView;
    this.rowInboxCardviewContent = rowInboxCardviewContent;
    this.rowInboxLabelDate = rowInboxLabelDate;
    this.rowInboxLabelGroup = rowInboxLabelGroup;
    this.rowInboxLabelTitle = rowInboxLabelTitle;
    this.rowInboxViewGroup = rowInboxViewGroup;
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
   * Inflates a new instance of RowNotificationItem.
   *
   * @param  inflater  the LayoutInflater to be used
   *
   * @return           a RowNotificationItem instance encapsulated by this class.
   */
  @NonNull
  public static RowNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of RowNotificationItem using the provided LayoutInflater.
   *
   * @param  inflater                 the LayoutInflater to be used.
   * @param  parent                   the parent to attach to, if any.
   * @param  attachToParent           whether to attach the inflated layout to the parent.
   *
   * @return a RowNotificationItem instance encapsulated by this class.
   */
  @NonNull
  public static RowNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card root, not the parent, is returned to bind. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.row_notification_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an existing rootView for this instance of RowNotificationItemBinding,
   * there's no need to inflate the view group in this case.
   *
   * @param  rootView the root view of the layout.
   *
   * @return a new instance of RowNotificationItemBinding encapsulated by this class
   * bound to the provided rootView.
   */
  @NonNull
  public static RowNotificationItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by resource name.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a CardView fails with
      // ClassCastException even when children are also missing.
      CardView rootCard = (CardView) rootView;
      // id is reassigned before each lookup, so the message names the first absent view in this
      // order: date, group, title, view group.
      id = R.id.row_inbox__label__date;
      TextView rowInboxLabelDate = ViewBindings.findChildViewById(rootView, id);
      if (rowInboxLabelDate == null) {
        break missingId;
      }

      id = R.id.row_inbox__label__group;
      TextView rowInboxLabelGroup = ViewBindings.findChildViewById(rootView, id);
      if (rowInboxLabelGroup == null) {
        break missingId;
      }

      id = R.id.row_inbox__label__title;
      TextView rowInboxLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowInboxLabelTitle == null) {
        break missingId;
      }

      id = R.id.row_inbox__view__group;
      // Declared as plain View, so a view of any type with this ID satisfies the lookup.
      View rowInboxViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (rowInboxViewGroup == null) {
        break missingId;
      }

      // rootCard fills both the root and the content-card slots.
      return new RowNotificationItemBinding(rootCard, rootCard, rowInboxLabelDate, rowInboxLabelGroup,
          rowInboxLabelTitle, rowInboxViewGroup);
    }
    // Reached only through a break. The message carries the full resource name, not the numeric
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
